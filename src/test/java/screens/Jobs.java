package screens;

import base.Game;

import com.badlogic.gdx.math.Rectangle;

import host.Device;

import java.lang.reflect.Field;

import list.Normal_Fruit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launches FruitWorld on the phone stand-in before each test, as a player starts it, and waits for the menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {

	protected Device device;
	protected Game game;
	protected boolean loadingFirst;

	@Before
	public void launch() {
		// a fresh process: the game's own statics at their start values
		Game.onPause = false;
		GamePlay.gamePlayState = 0;
		device = new Device();
		game = device.game;
		loadingFirst = !game.manager.isFinished();
		while (!game.manager.isFinished())
			device.frames(1);
		// the menu's buttons slide in
		device.seconds(1.5f);
	}

	protected Object screen() {
		return Device.field(game, "screen");
	}

	/** Taps the middle of a control of a screen. */
	protected void tap(Object owner, String rect) {
		Rectangle r = (Rectangle) Device.field(owner, rect);
		device.tapWorld(r.x + r.width / 2, r.y + r.height / 2);
	}

	protected static void set(Object owner, String name, Object value) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	protected static int get(Object owner, String name) {
		return (Integer) Device.field(owner, name);
	}

	/** Opens the start options, picks a mode and waits until the fruits fly. */
	protected GamePlay play(boolean classic) {
		tap(screen(), "playRect");
		tap(screen(), classic ? "classicModeRect" : "timeModeRect");
		device.seconds(4);
		return (GamePlay) screen();
	}

	/** Clears the screen of items and holds back new fruits, knives and hearts in classic mode. */
	protected void calm(GamePlay play) throws Exception {
		set(play, "timeGenerate", 1e9f);
		set(play, "addTime", -1e9f);
		set(play, "addHeartTime", -1e9f);
		play.normalFruitList.clear();
	}

	/** Throws an item of the given type up the middle and lets it rise into view. */
	protected void launchItem(GamePlay play, int type) {
		play.normalFruitList.add(new Normal_Fruit(game.loadassets, type, 0, 1500, 0));
		device.frames(40);
	}
}
