/*
 * Shows a mode-choice screen: a full-screen background, a back button and two mode buttons, all
 * taken from the "startoptionpack" pack, which is unloaded on dispose. Each update runs touch(),
 * then checkTouch(), which hands off to setNewScreen(), then polls the hardware back key. Choosing
 * a mode resets the game's start and loading deltas, sets the two mode flags as opposites and
 * switches to a fresh GamePlay. Going back slides the shared menu particle and returns to a Menu.
 */
package screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import tween.Particle;
import tween.TweenParticle;

public class StartOptionScreen extends AbstractScreen {
	private TextureAtlas.AtlasRegion bg;
	private TextureAtlas.AtlasRegion back;
	private TextureAtlas.AtlasRegion classicMode;
	private TextureAtlas.AtlasRegion timeMode;
	/**
	 * Hit areas for the three buttons. They are positioned in init() and also give the draw size
	 * of each image.
	 */
	private Rectangle backRect = new Rectangle();
	private Rectangle classicModeRect = new Rectangle();
	private Rectangle timeModeRect = new Rectangle();

	public StartOptionScreen(Game game) {
		super(game);
	}

	@Override
	protected void paused() {

	}

	@Override
	protected void resumed() {

	}

	@Override
	protected void loadAssets() {
		load("startoptionpack");
	}

	@Override
	protected void declareAssets() {
		get("startoptionpack");
		bg = image("bg");
		back = image("back");
		classicMode = image("classicmode");
		timeMode = image("timemode");
	}

	@Override
	protected void init() {
		// Buttons are placed at fractions of the screen size. On an 800x480 screen the back button
		// sits at about (8, 421) and both mode buttons at y 12.
		backRect.set(width / 99f, height / 1.14f, getWidth(back),
				getHeight(back));
		timeModeRect.set(width / 1.63f, height / 40f, getWidth(timeMode),
				getHeight(timeMode));
		classicModeRect.set(width / 6f, height / 40f, getWidth(classicMode),
				getHeight(classicMode));

	}

	@Override
	protected void update() {
		touch();
		checkTouch();
		checkBackKey();

	}

	private void checkBackKey() {
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			Tween.registerAccessor(Particle.class, new TweenParticle());
			// The engine reads the start value when the manager first updates this tween. Setting
			// X to 100 right after therefore makes the menu particle slide from 100 to 0 over 0.2
			// seconds. A repeat count of 0 means it plays once.
			Tween.to(game.menu.particle, TweenParticle.POSITION_X, 0.2f)
					.target(0f).ease(Linear.INOUT).repeat(0, 0.1f)
					.start(game.menu.manager);
			game.menu.particle.setX(100f);
			// Unlike the on-screen back button, this path leaves game.menu unchanged and shows a
			// new Menu that is not stored on the game.
			setNew(new Menu(game));
		}

	}

	@Override
	protected void tweenStart() {

	}

	@Override
	protected void checkTouch() {
		setNewScreen();
	}

	@Override
	protected void drawBounds() {

	}

	@Override
	protected void drawImages(SpriteBatch batch) {
		batch.draw(bg, 0, 0, width, height);
		// Back is drawn 5 pixels left of its hit area, and each mode button 5 pixels below its hit
		// area.
		batch.draw(back, backRect.x - 5f, backRect.y, backRect.width,
				backRect.height);
		batch.draw(classicMode, classicModeRect.x, classicModeRect.y - 5f,
				classicModeRect.width, classicModeRect.height);
		batch.draw(timeMode, timeModeRect.x, timeModeRect.y - 5f,
				timeModeRect.width, timeModeRect.height);

	}

	@Override
	protected void setNewScreen() {
		if (has(backRect)) {
			SoundAssets.playClick();
			game.startDelta = 0.0f;
			Tween.registerAccessor(Particle.class, new TweenParticle());
			Tween.to(game.menu.particle, TweenParticle.POSITION_X, 0.2f)
					.target(0f).ease(Linear.INOUT).repeat(0, 0.1f)
					.start(game.menu.manager);
			game.menu.particle.setX(100f);
			// The tween was started on the old menu's particle and manager, so replacing game.menu
			// here does not move the tween to the new Menu.
			game.menu = new Menu(game);
			setNew(game.menu);
			game.fruitAndroid.showOrLoadInterstitial();
		}
		if (has(timeModeRect)) {
			SoundAssets.playClick();
			game.startDelta = 0.0f;
			game.loadingScreenDelta = 0.0f;
			game.gamePlay = new GamePlay(game);
			// The two mode flags are set as opposites, so exactly one is true after either choice.
			game.loadassets.isTimeMode = true;
			game.loadassets.isClassicMode = false;
			setNew(game.gamePlay);
		}
		if (has(classicModeRect)) {
			SoundAssets.playClick();
			game.startDelta = 0.0f;
			game.loadingScreenDelta = 0.0f;
			game.gamePlay = new GamePlay(game);
			game.loadassets.isClassicMode = true;
			game.loadassets.isTimeMode = false;
			setNew(game.gamePlay);
		}

	}

	@Override
	protected void disposed() {
		// Releases the pack loaded in loadAssets().
		unload("startoptionpack");
	}

	@Override
	public void slide(int startX, int startY, int endX, int endY) {

	}

	@Override
	public void backKey() {

	}

}
