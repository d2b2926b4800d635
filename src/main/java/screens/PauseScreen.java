/*
 * Shows a pause overlay with resume, replay and quit buttons in a row at height/2.3 and acts on
 * them each frame. update calls touch and then checkTouch, which forwards to setNewScreen.
 * drawImages opens and closes the SpriteBatch itself, even when isPause is false and nothing is
 * drawn.
 */
package screens;

import base.Game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

/**
 * Pause overlay. Nothing is drawn unless isPause is set; each button clears it.
 */
public class PauseScreen extends AbstractScreen {

	TextureAtlas.AtlasRegion pauseBg, resume, replay, quit,menuStrip;
	protected boolean isPause;

	Rectangle resumeRect, replayRect, quitRect;

	public PauseScreen(Game game) {
		super(game);

		resumeRect = new Rectangle();
		replayRect = new Rectangle();
		quitRect = new Rectangle();
	}

	@Override
	protected void loadAssets() {

		load("pausepack");

	}

	@Override
	protected void declareAssets() {

		get("pausepack");
		pauseBg = image("pausebg");
		resume = image("resume");
		replay = image("replay");
		quit = image("quit");
		menuStrip=image("menustrip");

	}

	@Override
	protected void init() {

		// Left to right: resume at width/3.1, replay at width/2.2, quit at width/1.7; for a width
		// of 800 that is about 258, 364 and 471.
		quitRect.set(width / 1.7f, height / 2.3f, getWidth(quit) , getHeight(quit));
		replayRect.set(width / 2.2f, height / 2.3f,
				getWidth(replay), getHeight(replay) );
		resumeRect.set(width / 3.1f, height / 2.3f,
				getWidth(resume), getHeight(resume) );
	}

	@Override
	protected void update() {
		touch();
		checkTouch();

	}

	@Override
	public void slide(int startX, int startY, int endX, int endY) {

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
		batch.begin();

		if (isPause) {
			batch.draw(pauseBg, 0, 0, width, height);
			
			// The strip is drawn before the buttons so they sit on top of it.
			batch.draw(menuStrip, width / 3.6f, height / 2.8f, getWidth(menuStrip), getHeight(menuStrip));

			batch.draw(quit, quitRect.x, quitRect.y, quitRect.width,
					quitRect.height);
			batch.draw(replay, replayRect.x, replayRect.y, replayRect.width,
					replayRect.height);
			batch.draw(resume, resumeRect.x, resumeRect.y, resumeRect.width,
					resumeRect.height);

		}

		batch.end();

	}

	@Override
	protected void setNewScreen() {

		if (has(resumeRect)) {
			SoundAssets.playClick();
			// Resume only sets the loading delta and clears isPause; no new screen is set.
			game.loadingScreenDelta = 8.5f;

			isPause = false;
		}
		// Quit stops gameplay music and clears Game.onPause and the gameplay state before switching to a new start option
		// screen.
		if (has(quitRect)) {
			SoundAssets.playClick();
			game.startOptionScreen = new StartOptionScreen(game);
			isPause = false;
			SoundAssets.stopGamePlayMusic();
			Game.onPause = false;
			GamePlay.gamePlayState = 0;
			game.loadingScreenDelta = 8.5f;
			setNew(game.startOptionScreen);
			game.fruitAndroid.showOrLoadInterstitial();

		}
		// Replay has one branch per mode: both rebuild GamePlay with a start delay of 2.5 seconds,
		// and only the time-mode branch shows the interstitial. With neither mode flag set, replay
		// does nothing.
		if (has(replayRect) && game.loadassets.isTimeMode) {
			
			SoundAssets.playClick();
			isPause = false;
			game.loadingScreenDelta = 8.5f;
			game.startDelta = 2.5f;
			game.gamePlay = new GamePlay(game);
			setNew(game.gamePlay);
			game.fruitAndroid.showOrLoadInterstitial();

		}
		if (has(replayRect) && game.loadassets.isClassicMode) {
			
			SoundAssets.playClick();
			isPause = false;
			game.loadingScreenDelta = 8.5f;
			game.startDelta = 2.5f;
			game.gamePlay = new GamePlay(game);
			setNew(game.gamePlay);

		}

	}

	@Override
	protected void paused() {

	}

	@Override
	protected void resumed() {

	}

	@Override
	protected void disposed() {
		unload("pausepack");
	}

	@Override
	public void backKey() {

	}

	@Override
	protected void tweenStart() {
		
	}

}
