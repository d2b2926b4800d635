/*
 * Checks moving between the menu and the help, high-score and start-option screens, by their
 * buttons and by the back key. The help pages slide the camera along x, so taps there go through
 * tapHelp to land where the controls are drawn. The one-second waits after returning to the menu
 * let its buttons slide back in before the next tap.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import host.Device;

import legacy.GamePrefs;

import org.junit.Test;

public class NavigationTest extends Jobs {

	@Test
	public void helpSlidesToPageTwoAndBackAndAnyOtherTouchLeaves() {
		tap(screen(), "helpRect");
		Object help = screen();
		assertTrue(help instanceof HelpScreen);
		tap(help, "nextRect");
		device.seconds(1);
		// After next, the camera has slid to x = 720 within one second.
		assertEquals(720, game.camera.position.x, 0);
		assertTrue((Float) Device.field(help, "angle") > 90);
		tapHelp(help, "backRect");
		device.seconds(1);
		assertEquals(game.width / 2, game.camera.position.x, 0);
		// Going back to page one keeps the same help screen.
		assertTrue(screen() == help);
		tapHelp(help, "nextRect");
		device.seconds(1);
		tapHelp(help, "backRect");
		device.frames(10);
		tapHelp(help, "nextRect");
		device.seconds(1);
		// Ten frames into the slide back, next is tapped again and the camera ends at 720.
		assertEquals("next during the slide back turns it round", 720, game.camera.position.x, 0);
		tapHelp(help, "backRect");
		device.seconds(1);
		// A tap away from the controls, here at screen pixel (400, 200), leaves help for the menu.
		device.tap(400, 200);
		assertTrue(screen() instanceof Menu);
		device.seconds(1);
		tap(screen(), "helpRect");
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen() instanceof Menu);
	}

	/** Taps a control of the help pages where it shows, the camera having slid. */
	private void tapHelp(Object help, String rect) {
		com.badlogic.gdx.math.Rectangle r = (com.badlogic.gdx.math.Rectangle) Device.field(help, rect);
		// The control is drawn shifted left by how far the camera has moved from the middle,
		// camera x minus width / 2, so that amount is subtracted from the tap.
		device.tapWorld(r.x + r.width / 2 - (game.camera.position.x - game.width / 2), r.y + r.height / 2);
	}

	@Test
	public void highScoresShowTheSavedBestsAndLeaveByButtonOrKey() {
		// Saved before the cup is tapped, so the high-score screen shows these values.
		GamePrefs.setScoreClassic(1200, "Anna");
		GamePrefs.setScoreTime(800, "noname");
		tap(screen(), "cupRect");
		Object scores = screen();
		assertEquals(1200, get(scores, "scoreClassic"));
		assertEquals("Anna", Device.field(scores, "nameClassic"));
		assertEquals(800, get(scores, "scoreTime"));
		tap(scores, "backRect");
		assertTrue(screen() instanceof Menu);
		device.seconds(1);
		tap(screen(), "cupRect");
		assertTrue(screen() instanceof HighScoreScreen);
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen() instanceof Menu);
	}

	@Test
	public void startOptionsGoBackOrStartTheChosenMode() {
		tap(screen(), "playRect");
		tap(screen(), "backRect");
		assertTrue(screen() instanceof Menu);
		device.seconds(1);
		tap(screen(), "playRect");
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(screen() instanceof Menu);
		device.seconds(1);
		tap(screen(), "playRect");
		tap(screen(), "timeModeRect");
		assertTrue(screen() instanceof GamePlay);
		assertTrue(game.loadassets.isTimeMode);
		// Choosing a mode is expected to start the gameplay music straight away.
		assertTrue(SoundAssets.gamePlayMusic.isPlaying());
	}
}
