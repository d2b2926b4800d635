// The start, a stand-in for the player: launches FruitWorld on the phone stand-in (Device) and
// plays a script of user actions, printing after each one what the user would see.
// Run: mvn -q test -Dtest=Play -Dscript=examples/classic.txt
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.google.android.gms.ads.InterstitialAd;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import legacy.GamePrefs;
import list.Normal_Fruit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import screens.GamePlay;

@RunWith(RobolectricTestRunner.class)
public class Play {

	public static final String[] ITEMS = {"watermelon", "pear", "strawberry", "lemon", "orange", "banana", "apple",
			"kiwi", "coconut", "+5s", "-5s", "knife", "heart"};

	private Device device;
	private Toast lastToast;
	private int adsShown;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("script");
		if (script == null)
			throw new IllegalArgumentException("give the script: -Dscript=FILE");
		// The app may end itself with System.exit(0): the phone shows that, and the script stops.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			for (String line : Files.readAllLines(Paths.get(script))) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				System.out.println("> " + line);
				try {
					act(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
				} catch (SecurityException e) {
					System.out.println("  the app ended: " + e.getMessage());
					break;
				}
				System.out.println(seen());
			}
		} finally {
			System.setSecurityManager(null);
		}
		System.out.println("saved best scores: classic " + GamePrefs.getScoreClassic() + " by \"" + GamePrefs.getNameClassic()
				+ "\", time " + GamePrefs.getScoreTime() + " by \"" + GamePrefs.getNameTime() + "\"");
	}

	private void act(String action, String rest) {
		String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
		switch (action) {
		case "start": device = new Device(); device.frames(1); break;
		case "wait": device.seconds(Float.parseFloat(a[0])); break;
		case "tap": device.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
		case "swipe": device.swipe(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3])); break;
		case "slice": slice(device, rest); break;
		case "back": device.key(KeyEvent.KEYCODE_BACK); break;
		case "type": type(rest); break;
		case "click": click(a[0]); break;
		case "pause": device.controller.pause(); device.frames(1); break;
		case "resume": device.controller.resume(); device.frames(1); break;
		case "network": network(device.activity, !rest.equals("off")); break;
		default: throw new IllegalArgumentException("unknown action: " + action);
		}
	}

	/** Switches the phone's network on or off. */
	public static void network(Context context, boolean on) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Types into the name field of the open dialog, one key at a time. */
	private void type(String text) {
		EditText field = ShadowDialog.getLatestDialog().findViewById(id("loginedit"));
		for (char c : text.toCharArray())
			field.getText().append(c);
		device.frames(1);
	}

	private void click(String idName) {
		ShadowDialog.getLatestDialog().findViewById(id(idName)).performClick();
		device.frames(1);
	}

	private int id(String name) {
		return device.activity.getResources().getIdentifier(name, "id", device.activity.getPackageName());
	}

	/** Swipes through each item of the given name on screen, or through every fruit (types 0-8), afresh after each swipe. */
	public static int slice(Device device, String name) {
		int swipes = 0;
		search: while (swipes < 10) {
			for (float[] at : items(device))
				if (name.isEmpty() ? at[0] <= 8 : ITEMS[(int) at[0]].equals(name)) {
					// Across the item towards the middle: the game reads a new touch where the swipe
					// ends, which must not be the pause button.
					float dx = at[1] < Device.WIDTH / 2 ? 100 : -100;
					device.swipe(at[1] - dx, at[2], at[1] + dx, at[2]);
					swipes++;
					continue search;
				}
			break;
		}
		if (swipes == 0)
			device.frames(1);
		return swipes;
	}

	/** The items flying in GamePlay: type and screen point (pixels, origin top left) of each. */
	@SuppressWarnings("unchecked")
	public static List<float[]> items(Device device) {
		List<float[]> items = new ArrayList<float[]>();
		Object screen = Device.field(device.game, "screen");
		if (!(screen instanceof GamePlay))
			return items;
		PerspectiveCamera camera = (PerspectiveCamera) Device.field(screen, "persCamera");
		for (Normal_Fruit fruit : new ArrayList<Normal_Fruit>((List<Normal_Fruit>) Device.field(screen, "normalFruitList"))) {
			Rectangle box = fruit.polygon.getBoundingRectangle();
			Vector3 point = camera.project(new Vector3(box.x + box.width / 2, box.y + box.height / 2, 0));
			if (point.x > 0 && point.x < Device.WIDTH && point.y > 0 && point.y < Device.HEIGHT)
				items.add(new float[] {fruit.type, point.x, Device.HEIGHT - point.y});
		}
		return items;
	}

	/** What the user sees now. */
	private String seen() {
		StringBuilder seen = new StringBuilder("  screen: ").append(screen(device));
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast)
			seen.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
		lastToast = toast;
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			seen.append("\n  dialog: name entry, typed \"").append(((EditText) dialog.findViewById(id("loginedit"))).getText()).append('"');
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		if (intent != null) {
			Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			seen.append("\n  started: ").append(intent.getAction()).append(' ').append(shared == null ? intent.getDataString()
					: shared.getAction() + " " + shared.getStringExtra(Intent.EXTRA_TEXT));
		}
		if (InterstitialAd.shown != adsShown)
			seen.append("\n  interstitial ads shown: ").append(InterstitialAd.shown - adsShown);
		adsShown = InterstitialAd.shown;
		return seen.toString();
	}

	/** The screen shown, with its overlays, and in gameplay the score, lives or clock and the items. */
	public static String screen(Device device) {
		Object screen = Device.field(device.game, "screen");
		String name = screen.getClass().getSimpleName();
		String music = "music " + (screens.SoundAssets.bgMusic.isPlaying() ? "menu" : screens.SoundAssets.gamePlayMusic.isPlaying()
				? "gameplay" : "off") + (GamePrefs.getSoundStatus() ? ", sound on" : ", sound off");
		if (!device.game.manager.isFinished())
			return "loading (" + name + " next), " + music;
		for (String overlay : new String[] {"isSetting", "isAbout", "isExitScreen"})
			if (screen instanceof screens.Menu && (Boolean) Device.field(screen, overlay))
				name += " [" + overlay.substring(2).replace("Screen", " dialog").toLowerCase(Locale.ROOT) + "]";
		if (!(screen instanceof GamePlay))
			return name + ", " + music;
		boolean time = device.game.loadassets.isTimeMode;
		StringBuilder s = new StringBuilder(name).append(time ? " time mode" : " classic mode");
		if ((Boolean) Device.field(device.game.pauseScreen, "isPause"))
			s.append(" [paused]");
		if (device.game.startDelta <= 3.5f)
			s.append(" (getting ready)");
		s.append(", score ").append(Device.field(screen, "score"));
		s.append(time ? ", seconds left " + Device.field(screen, "timeCount") : ", lives lost " + Device.field(screen, "lifeCounter"));
		if ((Boolean) Device.field(screen, "gameOverBool") || (Boolean) Device.field(screen, "timeOutBool"))
			s.append(time ? ", TIME OUT" : ", GAME OVER");
		int combo = (Integer) Device.field(screen, "comboCounter");
		s.append(combo > 0 ? ", combo strip " + combo : "").append(", combos ").append(Device.field(screen, "gameCombo"));
		s.append(", smashed pieces ").append(((List<?>) Device.field(screen, "smashedFruitsList")).size());
		s.append(", ").append(music).append("\n  items:");
		for (float[] item : items(device))
			s.append(' ').append(ITEMS[(int) item[0]]).append(String.format(Locale.ROOT, "@(%.0f,%.0f)", item[1], item[2]));
		return s.toString();
	}
}
