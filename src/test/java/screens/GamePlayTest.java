/*
 * Plays both game modes through taps, swipes and keys, and checks scoring, lives, combos, the
 * clock, the pause screen, music on going to the background, and the swipe trail. Most tests start
 * from play and calm, then throw single items with launchItem, so only the items a test adds are
 * on screen. Play.slice finds those items by projecting them to screen pixels and swipes across
 * them. Private state is read and written by reflection, so a renamed field breaks these tests at
 * run time, not at compile time.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import base.Fruits;

import com.google.android.gms.ads.InterstitialAd;

import host.Device;
import host.Play;

import org.junit.Test;

public class GamePlayTest extends Jobs {

	@Test
	public void classicModeFliesFruitsAfterTheDotsAndSlicesScore() throws Exception {
		tap(screen(), "playRect");
		tap(screen(), "classicModeRect");
		GamePlay play = (GamePlay) screen();
		// After play is chosen, three seconds in, no fruit has been thrown yet; 1.5 seconds later
		// items are on screen.
		device.seconds(3);
		assertTrue("nothing flies while the dots show", play.normalFruitList.isEmpty());
		device.seconds(1.5f);
		assertFalse(Play.items(device).isEmpty());
		// The count is read before slicing so it can be compared once every smashed piece is gone.
		int textures = com.badlogic.gdx.graphics.Texture.getNumManagedTextures();
		int swipes = Play.slice(device, "");
		assertTrue(swipes > 0);
		assertTrue(play.score >= 100);
		// Every slice is expected to add a whole multiple of 100.
		assertEquals(0, play.score % 100);
		assertFalse(play.smashedFruitsList.isEmpty());
		calm(play);
		// Waits at most 60 × 10 = 600 frames, about 9.6 seconds, for the pieces to clear.
		for (int i = 0; i < 60 && !play.smashedFruitsList.isEmpty(); i++)
			device.frames(10);
		assertEquals("the splashes' particle textures go with the pieces", textures, com.badlogic.gdx.graphics.Texture.getNumManagedTextures());
	}

	@Test
	public void knifeAndMissedFruitCostALifeAndHeartGivesOneBack() throws Exception {
		GamePlay play = play(true);
		calm(play);
		launchItem(play, Fruits.KNIFE);
		Play.slice(device, "knife");
		// lifeCounter counts lives lost, so slicing a knife takes it from 0 to 1, and a heart
		// later brings it back from 2 to 1.
		assertEquals(1, get(play, "lifeCounter"));
		assertEquals(0, play.score);
		launchItem(play, Fruits.PEAR);
		// Four seconds let the pear rise and fall out of view unsliced.
		device.seconds(4);
		assertEquals(2, get(play, "lifeCounter"));
		launchItem(play, Fruits.HEART);
		Play.slice(device, "heart");
		assertEquals(1, get(play, "lifeCounter"));
	}

	@Test
	public void thirdLostLifeEndsTheClassicGame() throws Exception {
		GamePlay play = play(true);
		calm(play);
		set(play, "lifeCounter", 2);
		launchItem(play, Fruits.KNIFE);
		Play.slice(device, "knife");
		assertTrue((Boolean) Device.field(play, "gameOverBool"));
		device.seconds(3.5f);
		assertTrue(screen() instanceof GameOver);
		tap(screen(), "restartRect");
		play = (GamePlay) screen();
		device.seconds(4);
		calm(play);
		set(play, "lifeCounter", 2);
		// Together with the one from launchItem, three pears are added in the same frame and fall
		// together.
		for (int i = 0; i < 2; i++)
			play.normalFruitList.add(new list.Normal_Fruit(game.loadassets, Fruits.PEAR, 0, 1500, 0));
		launchItem(play, Fruits.PEAR);
		device.seconds(4);
		assertTrue("fruits missed together", (Boolean) Device.field(play, "gameOverBool"));
		// Missing three fruits with two lives already lost still leaves the counter at 3, not 5.
		assertEquals(3, get(play, "lifeCounter"));
	}

	@Test
	public void slicesWithinATenthOfASecondCountOneCombo() throws Exception {
		GamePlay play = play(true);
		calm(play);
		launchItem(play, Fruits.APPLE);
		Play.slice(device, "apple");
		// 0.3 seconds separate this slice from the next, too long for them to count as one combo.
		device.seconds(0.3f);
		assertEquals("one slice is no combo", 0, play.gameCombo);
		// Added in the same frame, with the same arguments, as the one launchItem throws, so both
		// apples fly together and one swipe cuts both.
		play.normalFruitList.add(new list.Normal_Fruit(game.loadassets, Fruits.APPLE, 0, 1500, 0));
		launchItem(play, Fruits.APPLE);
		Play.slice(device, "apple");
		device.frames(10);
		assertEquals(1, play.gameCombo);
	}

	@Test
	public void timeModeCountsDownFromFortyFiveAndTimesOut() throws Exception {
		GamePlay play = play(false);
		int left = get(play, "timeCount");
		// The four seconds play waits may already have taken the clock down from 45 to 44.
		assertTrue(left <= 45 && left >= 44);
		device.seconds(2);
		assertTrue(get(play, "timeCount") < left);
		Play.slice(device, "");
		assertTrue(play.score >= 100);
		set(play, "timeCount", 1);
		device.seconds(2.5f);
		assertTrue((Boolean) Device.field(play, "timeOutBool"));
		device.seconds(3.5f);
		assertTrue(screen() instanceof GameOver);
	}

	@Test
	public void watchesAddOrTakeFiveSecondsAtTheNextTick() throws Exception {
		GamePlay play = play(false);
		for (int type : new int[] {Fruits.WATCHADD, Fruits.WATCHSUB}) {
			launchItem(play, type);
			int left = get(play, "timeCount");
			Play.slice(device, Play.ITEMS[type]);
			// Frame by frame until the clock changes, so the five seconds and that tick's own
			// second show up together: 45 becomes 49 after +5s, or 39 after -5s, that is left + 4
			// or left - 6.
			while (get(play, "timeCount") == left)
				device.frames(1);
			assertEquals(type == Fruits.WATCHADD ? left + 4 : left - 6, get(play, "timeCount"));
		}
	}

	@Test
	public void pauseStopsTheGameUntilResumeReplayOrQuit() throws Exception {
		GamePlay play = play(false);
		tap(play, "pauseRect");
		PauseScreen pause = game.pauseScreen;
		assertTrue(pause.isPause);
		int left = get(play, "timeCount");
		device.seconds(2);
		// While paused the clock must not move.
		assertEquals(left, get(play, "timeCount"));
		tap(pause, "resumeRect");
		assertFalse(pause.isPause);
		device.seconds(2);
		assertTrue(get(play, "timeCount") < left);
		// The back key in gameplay opens the pause screen again.
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(pause.isPause);
		int ads = InterstitialAd.shown;
		tap(pause, "replayRect");
		assertNotSame(play, screen());
		assertTrue(screen() instanceof GamePlay && game.loadassets.isTimeMode);
		assertEquals(ads + 1, InterstitialAd.shown);
		device.seconds(1);
		tap(screen(), "pauseRect");
		tap(pause, "quitRect");
		assertTrue(screen() instanceof StartOptionScreen);
		// Quitting to the start options is expected to stop the gameplay music.
		assertFalse(SoundAssets.gamePlayMusic.isPlaying());
	}

	@Test
	public void backgroundInGameplayStaysPausedAndAfterQuittingTheMenuMusicReturns() {
		GamePlay play = play(true);
		device.controller.pause();
		assertFalse(SoundAssets.gamePlayMusic.isPlaying());
		device.controller.resume();
		device.frames(2);
		// Coming back from the background, the game stays paused and keeps the menu music off.
		assertTrue(base.Game.onPause);
		assertFalse(SoundAssets.bgMusic.isPlaying());
		tap(play, "pauseRect");
		tap(game.pauseScreen, "quitRect");
		device.controller.pause();
		device.controller.resume();
		// Once back on the start options, the same pause and resume clear onPause, and two frames
		// later the menu music plays.
		assertFalse(base.Game.onPause);
		device.frames(2);
		assertTrue(SoundAssets.bgMusic.isPlaying());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theSwipeTrailKeepsTheLastTenPointsOfTheDragInWorldUnits() {
		GamePlay play = play(true);
		play.swipeHandler.touchDown(0, 480, 0, 0);
		// Screen pixels on the bottom row (y 480 of 480), 10 pixels apart: with touchDown's point,
		// 21 points in all.
		for (int x = 10; x <= 200; x += 10)
			play.swipeHandler.touchDragged(x, 480, 0);
		com.badlogic.gdx.utils.Array<com.badlogic.gdx.math.Vector3> points = (com.badlogic.gdx.utils.Array<com.badlogic.gdx.math.Vector3>) Device
				.field(play.swipeHandler, "points");
		// Each point beyond ten drops the oldest, so x = 0 to 100 go and x = 110 to 200 stay.
		assertEquals(10, points.size);
		// 110 screen pixels of an 800-pixel-wide screen, scaled to the world's width by the
		// camera.
		assertEquals(110 * game.width / 800, points.first().x, 0.01f);
		// The bottom row unprojects to world y 0.
		assertEquals(0, points.peek().y, 0.01f);
		play.swipeHandler.touchUp(200, 480, 0, 0);
		assertEquals(0, points.size);
	}
}
