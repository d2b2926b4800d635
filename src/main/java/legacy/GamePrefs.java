package legacy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Sound and music switches and the best score with its name for each mode, kept in libGDX
 * Preferences (SharedPreferences on Android). Sound and music are on until turned off; scores are 0
 * and names empty until saved.
 */
public class GamePrefs {

	private static Preferences prefs;

	public static void createPrefs() {
		prefs = Gdx.app.getPreferences("FruitWorld");
	}

	public static boolean getMusicStatus() {
		return prefs.getBoolean("music", true);
	}

	public static boolean getSoundStatus() {
		return prefs.getBoolean("sound", true);
	}

	// Each setter toggles its switch.
	public static void setMusic() {
		prefs.putBoolean("music", !getMusicStatus()).flush();
	}

	public static void setSound() {
		prefs.putBoolean("sound", !getSoundStatus()).flush();
	}

	public static int getScoreClassic() {
		return prefs.getInteger("scoreClassic", 0);
	}

	public static int getScoreTime() {
		return prefs.getInteger("scoreTime", 0);
	}

	public static String getNameClassic() {
		return prefs.getString("nameClassic", "");
	}

	public static String getNameTime() {
		return prefs.getString("nameTime", "");
	}

	public static void setScoreClassic(int score, String name) {
		prefs.putInteger("scoreClassic", score).putString("nameClassic", name).flush();
	}

	public static void setScoreTime(int score, String name) {
		prefs.putInteger("scoreTime", score).putString("nameTime", name).flush();
	}
}
