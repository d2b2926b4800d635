/*
 * Checks the screen shown after a classic game ends: the name dialog for a new best, the saved
 * score and name, the ten-letter limit, the noname default, and the home and restart buttons with
 * their interstitial ads. Each test ends a game through gameOver, then works the Android dialog
 * through Robolectric's ShadowDialog and reads the saved values back through GamePrefs.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.android.gms.ads.InterstitialAd;

import host.Device;

import legacy.GamePrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameOverTest extends Jobs {

	/** Ends a classic game with the given score and waits until GameOver has counted it up. */
	private GameOver gameOver(int score) throws Exception {
		GamePlay play = play(true);
		calm(play);
		play.score = score;
		set(play, "lifeCounter", 3);
		// Math.round(5.5 * 60) gives 330 frames, long enough for the game-over screen to show and
		// finish counting the score.
		device.seconds(5.5f);
		return (GameOver) screen();
	}

	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that was dismissed is still the latest one, so only a showing dialog counts and
		// any other case reads as null.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private EditText type(String keys) {
		EditText name = dialog().findViewById(com.vellabex.fruit3d.world.R.id.loginedit);
		for (char key : keys.toCharArray())
			name.getText().append(key);
		return name;
	}

	private void click(int id) {
		dialog().findViewById(id).performClick();
		device.frames(1);
	}

	@Test
	public void aNewBestAsksForANameThatHighScoresThenShow() throws Exception {
		GameOver over = gameOver(700);
		assertEquals(700, get(over, "displayedScore"));
		// The digit in Ann4a is expected to be left out of the name.
		assertEquals("Anna", type("Ann4a").getText().toString());
		click(com.vellabex.fruit3d.world.R.id.submit);
		assertNull(dialog());
		assertEquals(700, GamePrefs.getScoreClassic());
		// shown is static and keeps counting across tests, so the check compares against the value
		// read just before the tap.
		int ads = InterstitialAd.shown;
		tap(over, "homeRect");
		assertTrue(screen() instanceof StartOptionScreen);
		assertEquals(ads + 1, InterstitialAd.shown);
		tap(screen(), "backRect");
		// Back leads to the menu, whose buttons slide in for about 1.5 seconds before the cup can
		// be tapped.
		device.seconds(1.5f);
		tap(screen(), "cupRect");
		assertEquals(700, get(screen(), "scoreClassic"));
		assertEquals("Anna", Device.field(screen(), "nameClassic"));
	}

	@Test
	public void noNameIsAskedBelowTheBestAndRestartPlaysTheSameMode() throws Exception {
		GamePrefs.setScoreClassic(1000, "Bob");
		GameOver over = gameOver(500);
		assertNull(dialog());
		assertEquals(1000, GamePrefs.getScoreClassic());
		int ads = InterstitialAd.shown;
		tap(over, "restartRect");
		assertTrue(screen() instanceof GamePlay);
		assertTrue(game.loadassets.isClassicMode);
		assertEquals(ads + 1, InterstitialAd.shown);
	}

	@Test
	public void theNameKeepsTenLettersAndAnEmptyOrCancelledOneIsSavedAsNoname() throws Exception {
		gameOver(300);
		// Twelve letters are typed and then cleared, so submit sends an empty name.
		type("abcdefghijkl").getText().clear();
		click(com.vellabex.fruit3d.world.R.id.submit);
		assertEquals("noname", GamePrefs.getNameClassic());
		tap(screen(), "restartRect");
		calm((GamePlay) screen());
		device.seconds(4);
		((GamePlay) screen()).score = 400;
		set(screen(), "lifeCounter", 3);
		// 400 beats the saved best of 300, so the name dialog opens again.
		device.seconds(5.5f);
		// Of twelve letters typed, only the first ten are expected to stay.
		assertEquals("abcdefghij", type("abcdefghijkl").getText().toString());
		// Cancelling still saves the new best, under noname.
		click(com.vellabex.fruit3d.world.R.id.exit);
		assertEquals(400, GamePrefs.getScoreClassic());
		assertEquals("noname", GamePrefs.getNameClassic());
	}
}
