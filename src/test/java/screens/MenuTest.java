/*
 * Checks the menu after launch: loading first, the slid-in buttons and music, the settings
 * switches saved in the FruitWorld preferences, the about page and its ad, the exit dialog, the
 * share, rate and more-apps buttons with and without a network, and music on going to the
 * background. Each test starts from the menu that Jobs waits for and reads the menu's private
 * flags by reflection.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import base.Game;

import com.google.android.gms.ads.InterstitialAd;

import host.Device;
import host.Play;

import legacy.GamePrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends Jobs {

	@Test
	public void launchLoadsThenShowsTheMenuWithItsButtonsAndMusic() {
		// Jobs records this before it waits for the assets to finish loading.
		assertTrue("the loading screen shows first", loadingFirst);
		Object menu = screen();
		assertTrue(menu instanceof Menu);
		assertTrue(SoundAssets.bgMusic.isPlaying());
		// help, cup, share and rate have slid into place
		assertEquals(game.width / 1.105f, ((com.badlogic.gdx.math.Rectangle) Device.field(menu, "helpRect")).x, 0.01f);
		assertEquals(game.width / 99f, ((com.badlogic.gdx.math.Rectangle) Device.field(menu, "rateRect")).x, 0.01f);
	}

	@Test
	public void settingsSwitchMusicAndSoundAndKeepThem() {
		Object menu = screen();
		tap(menu, "settingRect");
		assertTrue((Boolean) Device.field(menu, "isSetting"));
		tap(menu, "musicOnRect");
		// Two frames pass before the music state is read.
		device.frames(2);
		assertFalse(Game.isMusicOn);
		assertFalse(SoundAssets.bgMusic.isPlaying());
		tap(menu, "soundOnRect");
		assertFalse(Game.isSoundOn);
		// The switch is stored as well, under the same preferences name and key GamePrefs uses.
		assertFalse(device.activity.getSharedPreferences("FruitWorld", 0).getBoolean("music", true));
		tap(menu, "musicOnRect");
		device.frames(2);
		assertTrue(SoundAssets.bgMusic.isPlaying());
		tap(menu, "settingRect");
		assertFalse((Boolean) Device.field(menu, "isSetting"));
	}

	@Test
	public void aboutShowsAnAdAndBackGivesAFreshMenu() {
		Object menu = screen();
		int ads = InterstitialAd.shown;
		tap(menu, "aboutRect");
		assertTrue((Boolean) Device.field(menu, "isAbout"));
		assertEquals(ads + 1, InterstitialAd.shown);
		tap(menu, "backRect");
		// Back is expected to build a new Menu, not reuse the one that showed the about page.
		assertNotSame(menu, screen());
		assertFalse((Boolean) Device.field(screen(), "isAbout"));
	}

	@Test
	public void everyInterstitialCallShowsAnAdAndLoadsTheNext() {
		int ads = InterstitialAd.shown;
		device.activity.showOrLoadInterstitial();
		device.activity.showOrLoadInterstitial();
		// show only counts an ad that is loaded, so two counted shows mean an ad is loaded again
		// after each show.
		assertEquals(ads + 2, InterstitialAd.shown);
	}

	@Test
	public void backKeyOpensTheExitDialogWhereNoStaysAndYesEnds() {
		Object menu = screen();
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue((Boolean) Device.field(menu, "isExitScreen"));
		tap(menu, "noRect");
		assertFalse((Boolean) Device.field(screen(), "isExitScreen"));
		device.key(KeyEvent.KEYCODE_BACK);
		// System.exit would stop the test run, so checkExit turns it into an exception carrying
		// the status, which the catch below compares.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Allows every other permission, among them removing this manager again in finally.
			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			tap(screen(), "yesRect");
			fail("yes must end the app");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restores the default so later tests can exit normally.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void shareRateAndMoreAppsNeedTheNetwork() {
		Object menu = screen();
		Play.network(device.activity, true);
		tap(menu, "shareRect");
		// Share starts a chooser, and the send intent rides in its EXTRA_INTENT.
		Intent chooser = shadowOf(device.activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.vellabex.fruit3d.world"));
		tap(menu, "rateRect");
		// Each started activity is taken off the queue by getNextStartedActivity, so this reads
		// the one rate started.
		assertEquals("market://details?id=com.vellabex.fruit3d.world", shadowOf(device.activity).getNextStartedActivity().getDataString());
		tap(menu, "moreAppRect");
		assertEquals("Please rate this game by 5 star", ShadowToast.getTextOfLatestToast());
		Play.network(device.activity, false);
		tap(menu, "shareRect");
		// Without a network, share starts nothing and only shows a toast.
		assertEquals(null, shadowOf(device.activity).getNextStartedActivity());
		assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backgroundStopsTheMusicAndTheMenuStartsItAgain() {
		device.controller.pause();
		assertTrue(Game.onPause);
		assertFalse(SoundAssets.bgMusic.isPlaying());
		device.controller.resume();
		assertFalse(Game.onPause);
		device.frames(2);
		assertTrue(SoundAssets.bgMusic.isPlaying());
		// Going to the background changes the music but not the saved music switch.
		assertTrue(GamePrefs.getMusicStatus());
	}
}
