/*
 * Runs the in-game screen for two play modes: a classic mode where lives are lost, and a time mode
 * with a countdown. Each frame, update() handles the pause button and the back key, advances the
 * end-of-game banner and the red-tint fade, and shows a short loading overlay. drawImages()
 * advances the shared timers, pumps the asset manager and hands off to whichever mode flag is set
 * on game.loadassets. Fruits live in normalFruitList and are moved and drawn as 3D models through
 * persCamera. A drag longer than 50 units casts a pick ray onto the z=0 plane, and a fruit whose
 * polygon contains the hit point moves into smashedFruitsList, adding score and combo. When
 * lifeCounter or timeCount runs out, an end flag starts doneScaling, which grows the banner and
 * after 3 seconds switches to the GameOver screen.
 */
package screens;

import base.Fruits;
import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.swipe.MainSwipe;
import com.swipe.SwipeHandler;

import java.util.ArrayList;

import list.Normal_Fruit;
import list.Smashed_Fruit;

/**
 * Registered in the constructor's multiplexer ahead of swipeHandler. Every InputProcessor callback
 * here returns false, so each event also reaches the swipe handler that draws the trail.
 */
public class GamePlay extends AbstractScreen implements InputProcessor {
	/**
	 * Raised by 100 in detectTouch for each fruit-type hit, and drawn digit by digit in both
	 * modes.
	 */
	protected int score;
	/**
	 * Raised once per combo banner shown, through the isCombo2/3/4 flags in drawComboStrip.
	 */
	protected int gameCombo;
	/**
	 * Counts spawns in classic mode and picks the on-screen cap in addClassicModeFruits.
	 */
	protected int classicSpawnCount;

	/**
	 * Set to 2, 3 or 4 by updateTimeCombo to show that combo banner, and put back to 0 by
	 * drawComboStrip after one second.
	 */
	private int comboCounter;

	private boolean isHeart;
	private boolean isKnife;
	private boolean isSetBatcher;
	private boolean gameOverBool;
	private boolean timeOutBool;
	private boolean isLoad;
	private boolean isAddWatch;
	private boolean isSubWatch;
	private boolean isAddTime;
	private boolean isSubTime;
	private boolean isScaling;
	private boolean isCombo2;
	private boolean isCombo3;
	private boolean isCombo4;
	private boolean scaleStartTimeMode;
	private boolean scaleStartClassicMode;

	private float watchAddTime;
	private float watchSubTime;
	private float comboTime2;
	private float comboTime3;
	private float comboTime4;

	/**
	 * Counts down by one each time game.deltaTime reaches timeSub, which is then pushed 1 further
	 * on. Once it falls below 0, time mode ends.
	 */
	private int timeCount = 46;
	private float timeSub;
	private float timeGenerate;
	float soundTime;
	private int splashIndex;
	private float knifeTime;
	private float addHeartTime;
	private float addTime;
	/**
	 * Raised by knife hits and by dropped entries in removeNormalFruits, and lowered by hearts.
	 * Both modes change it, but only classic drawing and spawning read it.
	 */
	private int lifeCounter;

	private float gameOverTime;
	private float angleCircle;
	private float scale;
	/**
	 * Alpha of the red tint after a knife hit. setAlpha() lowers it by 0.01 per update, and the
	 * tint stops once it is at or below 0.2, which takes about 80 updates.
	 */
	private float setAlpha = 1f;
	/**
	 * Static, so other screens can read it: 1 from init() on, and 0 when the GameOver screen is
	 * set.
	 */
	public static int gamePlayState;
	private float jumpTime;

	private Vector3 touchDown;
	private Vector3 touchDrag;

	float lastDragX = 0, y = 0;
	int combo;
	boolean isFirst = true, isSecond, isTouchDown;
	/**
	 * Taken at construction. touchDown clears isFirst once more than 60000 ms have passed since
	 * then.
	 */
	long elapsedTime = System.currentTimeMillis();

	private PerspectiveCamera persCamera;
	private Environment light;
	private ModelBatch modelBatch;
	private Plane plane;
	private Matrix4 transform;
	private Vector3 gravity;
	private Vector3 touch;

	private boolean loaded;

	private Rectangle pauseRect;
	private SpriteBatch spriteBatch;

	private TextureAtlas.AtlasRegion[] splash;
	private TextureAtlas.AtlasRegion life;
	private TextureAtlas.AtlasRegion nilLife;
	private TextureAtlas.AtlasRegion timeWatch;
	private TextureAtlas.AtlasRegion[] scoreCount;
	private TextureAtlas.AtlasRegion[] time;
	private TextureAtlas.AtlasRegion[] lastTimeCount;

	private TextureAtlas.AtlasRegion gameplayBg;
	private TextureAtlas.AtlasRegion minusFiveSeconds;
	private TextureAtlas.AtlasRegion plusFiveSeconds;
	private TextureAtlas.AtlasRegion ouch;
	private TextureAtlas.AtlasRegion timeOut;
	private TextureAtlas.AtlasRegion gameOver;
	private TextureAtlas.AtlasRegion pause;
	private TextureAtlas.AtlasRegion combo2;
	private TextureAtlas.AtlasRegion combo3;
	private TextureAtlas.AtlasRegion combo4;
	private TextureAtlas.AtlasRegion bg;
	private TextureAtlas.AtlasRegion loading;
	private TextureAtlas.AtlasRegion loadingGreen;
	private TextureAtlas.AtlasRegion loadingRed;

	ArrayList<Normal_Fruit> normalFruitList = new ArrayList<Normal_Fruit>();
	ArrayList<Smashed_Fruit> smashedFruitsList = new ArrayList<Smashed_Fruit>();

	MainSwipe mainSwipe;
	SwipeHandler swipeHandler;

	public GamePlay(final Game g) {
		super(g);
		spriteBatch = new SpriteBatch();
		scoreCount = new TextureAtlas.AtlasRegion[10];
		time = new TextureAtlas.AtlasRegion[10];
		lastTimeCount = new TextureAtlas.AtlasRegion[10];
		pauseRect = new Rectangle();
		touchDown = new Vector3();
		touchDrag = new Vector3();

		setPerspectiveCamera();
		// Used only as a scratch matrix in renderModel, which overwrites it with
		// setToTranslationAndScaling before each use.
		transform = persCamera.combined.cpy();
		modelBatch = new ModelBatch();
		light = new Environment();
		// Full-white ambient light, so the model colours show even away from the point light.
		light.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 0.1f));

		// White point light at (0, 5, 5) with intensity 25, above and in front of the fruits that
		// sit near z=0.
		light.add(new PointLight().set(1f, 1f, 1f, 0f, 5f, 5f, 25f));

		// Plane through the origin spanned by the X and Y axes, that is z=0. Pick rays are cut
		// against it to get the point that is tested against each fruit's polygon.
		plane = new Plane(new Vector3(), new Vector3(1, 0, 0), new Vector3(0, 1, 0));
		// Pulls only on y. It is multiplied by jumpTime (the last frame's delta) each frame, so
		// the pull depends on time rather than frame rate.
		gravity = new Vector3(0, -3f, 0);
		touch = new Vector3();

		swipeHandler = new SwipeHandler(10, g.camera);
		mainSwipe = new MainSwipe(g.camera, spriteBatch, swipeHandler);

		// This screen comes first, but because its handlers return false, swipeHandler still gets
		// every touch.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(swipeHandler);
		Gdx.input.setInputProcessor(multiplexer);

		// Indexed by Fruits type constants. declareAssets fills only the slots of types that have
		// a splash, and both draw paths skip BANANA.
		splash = new TextureAtlas.AtlasRegion[9];
	}

	private void setPerspectiveCamera() {
		// A 35-degree camera with an 800x480 viewport, 11 units in front of the origin. Fruits are
		// placed near z=0 in its view.
		persCamera = new PerspectiveCamera(35, 800, 480);
		persCamera.position.set(0f, 0f, 11f);
		persCamera.lookAt(0, 0, 0);
		persCamera.near = 1f;
		persCamera.far = 300f;
		persCamera.update();
	}

	@Override
	protected void loadAssets() {
		load("gameplaypack");
		load("splashpack");
	}

	@Override
	protected void declareAssets() {
		get("gameplaypack");
		gameplayBg = image("gameplaybg");
		life = image("life");
		nilLife = image("nillife");
		timeWatch = image("time");
		pause = image("pause");
		timeOut = image("timeout");
		gameOver = image("gameover");

		for (int i = 0; i < 10; i++) {
			// scoreCount and time use the same "time" digit regions. Index i holds digit i, so a
			// digit character minus 48 ('0') picks its image.
			scoreCount[i] = image("time" + i);
			time[i] = image("time" + i);
			lastTimeCount[i] = image("lasttime" + i);
		}

		get("splashpack");
		splash[Fruits.WATERMELON] = image("watermelonsplash");
		splash[Fruits.PEAR] = image("pearsplash");
		splash[Fruits.STRAWBERRY] = image("strawberrysplash");
		splash[Fruits.LEMON] = image("pearsplash");
		splash[Fruits.ORANGE] = image("orangesplash");
		splash[Fruits.APPLE] = image("watermelonsplash");
		splash[Fruits.KIWI] = image("pearsplash");
		splash[Fruits.COCONUT] = image("coconutsplash");
		plusFiveSeconds = image("+5s");
		minusFiveSeconds = image("-5s");
		ouch = image("ouch");
		combo2 = image("combo2");
		combo3 = image("combo3");
		combo4 = image("combo4");

		// The loading-screen regions come from an atlas built straight from internal files and
		// stored on game.atlas, not through load/get.
		game.atlas = new TextureAtlas(Gdx.files.internal("assets/textures/loadingpack"));

		bg = game.atlas.findRegion("bg");

		loading = game.atlas.findRegion("loading");

		loadingGreen = game.atlas.findRegion("loadinggreen");

		loadingRed = game.atlas.findRegion("loadingred");
	}

	@Override
	protected void init() {
		Game.onPause = true;
		gamePlayState = 1;
		SoundAssets.stopBgMusic();
		SoundAssets.gamePlayMusic();
		
		// Setting timeGenerate to the current game.deltaTime lets classic spawning start on the
		// first eligible frame. timeSub puts the first countdown tick 1 later.
		timeGenerate = game.deltaTime;
		timeSub = game.deltaTime + 1;

		// The pause button sits about 1/32 of the width and 1/34 of the height in from the
		// bottom-left corner, sized to its image. setNewScreen hit-tests this rectangle.
		pauseRect.set(width / 32f, height / 34f, getWidth(pause), getHeight(pause));
	}

	@Override
	protected void update() {
		// Nothing here runs while the pause screen is up, so the game-over timer, the fades and
		// the back key all freeze with the game.
		if (!game.pauseScreen.isPause) {
			touch();
			checkTouch();
			doneScaling();
			doneSplashScaling();
			setAlpha();
			checkBackKey();
			// The overlay shows while loadingScreenDelta is under 2.5. loadingScreen sets isLoad
			// once that delta passes 2.4, which ends it for good.
			if (!isLoad)
				if (game.loadingScreenDelta < 2.5F)
					loadingScreen(spriteBatch);

		}
	}

	/**
	 * Draws a three-dot progress bar that depends only on elapsed time: a red dot after 0.8, green
	 * after 1.2 and red after 1.8. The delta is reset before the dot checks, so the final frame
	 * shows no dots.
	 */
	private void loadingScreen(final SpriteBatch batch) {
		batch.begin();

		batch.draw(bg, 0, 0, width, height);

		batch.draw(loading, width / 3.8F, height / 3.0F, getWidth(loading), getHeight(loading));

		if (game.loadingScreenDelta > 2.4F) {
			game.loadingScreenDelta = 0;
			isLoad = true;
		}
		if (game.loadingScreenDelta > 0.8F)
			batch.draw(loadingRed, width / 2.7F, height / 2.7F, getWidth(loadingRed), getHeight(loadingRed));

		if (game.loadingScreenDelta > 1.2F)
			batch.draw(loadingGreen, width / 2.15f, height / 2.7F, getWidth(loadingGreen), getHeight(loadingGreen));

		if (game.loadingScreenDelta > 1.8F)
			batch.draw(loadingRed, width / 1.8F, height / 2.7F, getWidth(loadingRed), getHeight(loadingRed));

		batch.end();
	}

	/**
	 * Fades each splash by 0.01 alpha per update while its scaleSplash is positive. Once
	 * scaleSplash drops below 0.1 it snaps to 0, and the fade stops.
	 */
	private void doneSplashScaling() {
		for (Smashed_Fruit smashedFruits : smashedFruitsList) {
			if (smashedFruits.scaleSplash > 0) {
				smashedFruits.alpha -= 0.01f;

				if (smashedFruits.scaleSplash < 0.1F)
					smashedFruits.scaleSplash = 0;
			}
		}
	}

	/**
	 * The key is polled, not handled as an event, but update() does nothing once isPause is set.
	 * The pause screen's setup therefore runs only on the first frame the key is held.
	 */
	private void checkBackKey() {
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.pauseScreen.isPause = true;
			game.pauseScreen.loadAssets();
			game.pauseScreen.declareAssets();
			game.pauseScreen.init();
			game.pauseScreen.update();
		}
	}

	private void setAlpha() {
		if (isSetBatcher)
			setAlpha -= 0.01f;
	}

	/**
	 * Runs after timeOutBool or gameOverBool has set its start flag. scale grows 0.028 per update
	 * until it reaches 2.1, about 75 updates, and the banner is drawn at sin(scale), about 0.86 at
	 * 2.1. gameOverTime gathers real seconds, and past 3 it plays the end sound, stops the music
	 * and moves to GameOver.
	 */
	private void doneScaling() {
		if (scaleStartTimeMode || scaleStartClassicMode) {
			if (gameOverTime < 3.2F) {
				if (!isScaling)
					scale += 0.028f;

				gameOverTime += Gdx.graphics.getDeltaTime();

				if (scale >= 2.1f)
					isScaling = true;

				if (gameOverTime > 3f) {
					SoundAssets.playGameOver();
					SoundAssets.stopGamePlayMusic();
					Game.onPause = false;
					gamePlayState = 0;
					setNew(new GameOver(game));
				}
			}
		}
	}

	@Override
	protected void checkTouch() {
		// The only touch check here is the pause button. Fruit hits come through touchDragged
		// instead.
		setNewScreen();
	}

	@Override
	protected void drawImages(final SpriteBatch batch) {
		game.loadingScreenDelta += Gdx.graphics.getDeltaTime();
		addTime += Gdx.graphics.getDeltaTime();
		// jumpTime is set, not added to, so it always holds the last frame's delta for the physics
		// steps.
		jumpTime = Gdx.graphics.getDeltaTime();
		addHeartTime += Gdx.graphics.getDeltaTime();
		soundTime += Gdx.graphics.getDeltaTime();
		// manager.update() loads a little per call and returns true once every queued asset is
		// loaded. The fruit models are built the first time that is true.
		loaded = game.manager.update();
		game.startDelta += Gdx.graphics.getDeltaTime();
		SoundAssets.gamePlayMusic.setLooping(true);
		if (loaded) {
			if (!game.loadassets.isInitialized())
				game.loadassets.getModels();
		}
		render3D();

		// While paused, render3D draws neither mode, so only the pause screen's images appear.
		if (game.pauseScreen.isPause) {
			game.pauseScreen.update();
			game.pauseScreen.drawImages(spriteBatch);
		}
	}

	/**
	 * Each mode method checks its own flag on game.loadassets, so normally only one of them draws.
	 */
	private void render3D() {

		if (!game.pauseScreen.isPause)
			timeModePlay();

		if (!game.pauseScreen.isPause)
			classicModePlay();

	}

	/**
	 * Draws in three passes: 2D background and effects, then the 3D fruits once startDelta passes
	 * 3.5, then the HUD in its own batch pass.
	 */
	private void classicModePlay() {
		if (game.loadassets.isClassicMode) {
			spriteBatch.setProjectionMatrix(game.camera.combined);
			spriteBatch.begin();
			spriteBatch.draw(gameplayBg, 0, 0, width, height);
			spriteBatch.draw(pause, pauseRect.x, pauseRect.y, pauseRect.width, pauseRect.height);

			drawSplash();
			drawKnifeOuchAndSetBatcher();

			spriteBatch.end();

			if (!gameOverBool && game.startDelta > 3.5F)
				drawClassicModeFruits();

			drawAppleAndScore(spriteBatch);
		}
	}

	/**
	 * Shows the ouch image at the last hit point for 0.3 seconds. The red tint is set on the batch
	 * and stays on it for later draws until the else branch resets colour, flag and alpha.
	 */
	private void drawKnifeOuchAndSetBatcher() {
		if (isKnife && !gameOverBool) {
			spriteBatch.draw(ouch, touch.x - 35, touch.y - 35, getWidth(ouch), getHeight(ouch));
			knifeTime += Gdx.graphics.getDeltaTime();

			if (knifeTime > 0.3F) {
				isKnife = false;
				knifeTime = 0;
			}
		}

		if (isSetBatcher && setAlpha > 0.2F && !gameOverBool)
			spriteBatch.setColor(1, 0, 0, setAlpha);
		else {
			spriteBatch.setColor(1, 1, 1, 1);
			isSetBatcher = false;
			setAlpha = 1f;
		}
	}

	/**
	 * Classic HUD. After the life check, three full life icons are drawn, then lifeCounter empty
	 * ones on top at the same x steps of 25. Score 1200, for example, is drawn as digits 1, 2, 0,
	 * 0, 15 apart from width/40.
	 */
	private void drawAppleAndScore(final SpriteBatch batch) {
		batch.begin();

		if (gameOverBool)
			batch.draw(gameOver, width / 3.8F, height / 3.0F, getWidth(gameOver) / 2, getHeight(gameOver) / 2, getWidth(gameOver), getHeight(gameOver), MathUtils.sin(scale), MathUtils.sin(scale), 0);

		drawComboStrip();

		// lifeCounter counts lives lost, not lives left; the third loss ends a classic game. Losses
		// that come together can pass 3, so the count is held at 3.
		if (lifeCounter >= 3) {
			lifeCounter = 3;
			gameOverBool = true;
			scaleStartClassicMode = true;
		}

		for (int j = 0; j < 3; j++)
			batch.draw(life, (width / 1.23f) + (j * 25), height / 1.12f, getWidth(life), getHeight(life));

		for (int j = 0; j < lifeCounter; j++)
			batch.draw(nilLife, (width / 1.23f) + (j * 25), height / 1.12f, getWidth(nilLife), getHeight(nilLife));

		String s = String.valueOf(score);
		int length = s.length();

		for (int j = 0; j < length; j++)
			batch.draw(scoreCount[s.charAt(j) - 48], (width / 40f) + (j * 15f), height / 1.12f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));

		if (!gameOverBool)
			mainSwipe.render();
		batch.end();
	}

	/**
	 * Shows the banner for comboCounter. Its isComboN flag bumps gameCombo only once per combo,
	 * and comboTimeN gathers delta until it passes 1 second, when the banner is cleared. Values
	 * other than 2 to 4 draw nothing.
	 */
	private void drawComboStrip() {
		switch (comboCounter) {

		case 2:
			spriteBatch.draw(combo2, width / 10f, height / 1.4f, getWidth(combo2) / 2, getHeight(combo2) / 2);
			if (isCombo2) {
				gameCombo++;
				isCombo2 = false;
			}
			comboTime2 += Gdx.graphics.getDeltaTime();

			if (comboTime2 > 1F) {
				comboCounter = 0;
				comboTime2 = 0;
			}

			break;

		case 3:
			spriteBatch.draw(combo3, width / 14f, height / 1.4f, getWidth(combo3) / 2, getHeight(combo3) / 2);
			if (isCombo3) {
				gameCombo++;
				isCombo3 = false;
			}
			comboTime3 += Gdx.graphics.getDeltaTime();

			if (comboTime3 > 1F) {
				comboCounter = 0;
				comboTime3 = 0;
			}

			break;

		case 4:
			spriteBatch.draw(combo4, width / 14f, height / 1.4f, getWidth(combo4) / 2, getHeight(combo4) / 2);
			if (isCombo4) {
				gameCombo++;
				isCombo4 = false;
			}
			comboTime4 += Gdx.graphics.getDeltaTime();

			if (comboTime4 > 1F) {
				comboTime4 = 0;
				comboCounter = 0;
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Spawning, moving, drawing and removal share one model batch pass. updateTimeCombo runs every
	 * frame even before assets are loaded.
	 */
	private void drawClassicModeFruits() {
		if (loaded)
			if (game.startDelta > 3.5F) {
				spriteBatch.begin();
				modelBatch.begin(persCamera);

				addClassicModeFruits();
				renderNormalFruits();
				renderSmashedFruits();
				removeNormalFruits();
				removeSmashedFruits();

				modelBatch.end();
				spriteBatch.end();
			}
		updateTimeCombo();
	}

	/**
	 * A hit sets isSecond and starts a 0.1-second window on timeCombo. Hits inside the window add
	 * to combo. When the window closes, a count of 2, 3 or 4 picks the banner, and 1 or more than
	 * 4 shows none. For example, three fruits cut within 0.1 s give combo 3, which shows combo3.
	 */
	private void updateTimeCombo() {
		if ((timeCombo < 0.1f && isSecond))
			timeCombo += Gdx.graphics.getDeltaTime();
		else {
			switch (combo) {
			case 2:
				comboCounter = combo;
				isCombo2 = true;
				break;
			case 3:
				comboCounter = combo;
				isCombo3 = true;
				break;
			case 4:
				comboCounter = combo;
				isCombo4 = true;
				break;
			default:
				break;
			}
			combo = 0;
			isSecond = false;
			timeCombo = 0;
		}
	}

	/**
	 * Seconds gathered in the current combo window. It is reset to 0 whenever the window closes.
	 */
	float timeCombo;

	/**
	 * Moves each smashed fruit and then its pieces with the same gravity step. Pieces get a start
	 * position the first time they are seen. All pieces start moving up at 1.25; even-index pieces
	 * drift left (−1 to 0) and odd ones right (0.5 to 1). Horizontal motion is scaled by 2 and
	 * vertical by 2.5.
	 */
	private void renderSmashedFruits() {
		for (int j = 0; j < smashedFruitsList.size(); j++) {

			Smashed_Fruit smashedFruit = smashedFruitsList.get(j);

			if (smashedFruit.type == Fruits.WATERMELON || smashedFruit.type == Fruits.BANANA || smashedFruit.type == Fruits.ORANGE
					|| smashedFruit.type == Fruits.PEAR || smashedFruit.type == Fruits.LEMON || smashedFruit.type == Fruits.STRAWBERRY
					|| smashedFruit.type == Fruits.APPLE || smashedFruit.type == Fruits.KIWI || smashedFruit.type == Fruits.COCONUT) {
				smashedFruit.updateSmashedFruit();

				smashedFruit.velocity.add(gravity.x * (jumpTime), gravity.y * jumpTime, gravity.z * jumpTime);
				smashedFruit.position.add(smashedFruit.velocity.x * (jumpTime) * (2f), smashedFruit.velocity.y * (jumpTime) * (2.5f), smashedFruit.velocity.z * (jumpTime) * (2.5f));

				for (int i = 0; i < smashedFruit.smashedInstances.size(); i++) {
					// angleCircle grows by 60 per piece and MathUtils.cos takes radians. Pieces
					// start scattered on a ring of radius 10/25 = 0.4 around the fruit's position.
					angleCircle += 60;
					if (smashedFruit.piecePositions[i] == null) {
						smashedFruit.piecePositions[i] = new Vector3((10f * MathUtils.cos(angleCircle) / 25f) + smashedFruit.position.x, (10f * MathUtils.sin(angleCircle) / 25f) + smashedFruit.position.y,
								MathUtils.random(0f, 0f));

						smashedFruit.pieceVelocities[i].y = 1.25f;

						if (i % 2 == 0)
							smashedFruit.pieceVelocities[i].x = MathUtils.random(-1f, 0f);
						else
							smashedFruit.pieceVelocities[i].x = MathUtils.random(0.5f, 1f);
					}

					smashedFruit.pieceVelocities[i].add(gravity.x * (jumpTime), gravity.y * jumpTime, 0);
					smashedFruit.piecePositions[i].add(smashedFruit.pieceVelocities[i].x * (jumpTime) * (2f), smashedFruit.pieceVelocities[i].y * (jumpTime) * (2.5f), 0f);

					// Each piece is placed at its own position with the fruit's scale and
					// rotation, so the pieces spread while spinning together.
					smashedFruit.smashedInstances.get(i).transform.setToTranslationAndScaling(smashedFruit.piecePositions[i].x, smashedFruit.piecePositions[i].y, smashedFruit.piecePositions[i].z, smashedFruit.scale,
							smashedFruit.scale, smashedFruit.scale);
					smashedFruit.smashedInstances.get(i).transform.rotate(smashedFruit.angleX, smashedFruit.angleY, smashedFruit.angleZ, smashedFruit.angle * 4f);
				}
				modelBatch.render(smashedFruit.smashedInstances, light);
			}
		}
	}

	/**
	 * Turns screen coordinates into a pick ray from persCamera and meets it with the z=0 plane.
	 * Every fruit whose polygon holds that x,y point is handled. Only fruit types add score and
	 * combo; knives, hearts and watches do not.
	 */
	private void detectTouch(final float x, final float y) {
		final Ray ray = persCamera.getPickRay(x, y);
		Vector3 intersection = new Vector3();

		for (int i = 0; i < normalFruitList.size(); i++) {
			Normal_Fruit nFruit = normalFruitList.get(i);

			if (Intersector.intersectRayPlane(ray, plane, intersection)) {
				if (nFruit.polygon.contains(intersection.x, intersection.y)) {
					if (normalFruitList.get(i).type == Fruits.WATERMELON || normalFruitList.get(i).type == Fruits.STRAWBERRY || normalFruitList.get(i).type == Fruits.BANANA
							|| normalFruitList.get(i).type == Fruits.ORANGE || normalFruitList.get(i).type == Fruits.PEAR || normalFruitList.get(i).type == Fruits.LEMON
							|| normalFruitList.get(i).type == Fruits.APPLE || normalFruitList.get(i).type == Fruits.KIWI || normalFruitList.get(i).type == Fruits.COCONUT) {
						score += 100;
						combo++;
						isSecond = true;

						if (normalFruitList.get(i).type == Fruits.BANANA)
							SoundAssets.playBananaCutSound();
						else if (normalFruitList.get(i).type == Fruits.COCONUT)
							SoundAssets.playCoconutSound();
						else
							SoundAssets.playBurst();
					}

					// touch stores the pointer in game.camera space. The splash, ouch and ±5s
					// images are drawn at this point.
					game.camera.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0f));

					// The mode handler removes entry i from normalFruitList.
					if (game.loadassets.isClassicMode)
						checkClassicModeIndex(i);
					else
						checkTimeModeIndex(i);
				}
			}
		}
	}

	/**
	 * Runs only once assets are loaded and past the 3.5-second start. A fruit becomes a
	 * Smashed_Fruit at its world position. A knife costs a life and starts the ouch image and red
	 * tint. A heart gives a life back and clears isHeart so another can spawn.
	 */
	private void checkClassicModeIndex(int i) {
		if (loaded)
			if (game.startDelta > 3.5F) {
				if (normalFruitList.get(i).type == Fruits.WATERMELON || normalFruitList.get(i).type == Fruits.STRAWBERRY || normalFruitList.get(i).type == Fruits.PEAR
						|| normalFruitList.get(i).type == Fruits.BANANA || normalFruitList.get(i).type == Fruits.ORANGE || normalFruitList.get(i).type == Fruits.LEMON
						|| normalFruitList.get(i).type == Fruits.APPLE || normalFruitList.get(i).type == Fruits.KIWI || normalFruitList.get(i).type == Fruits.COCONUT) {
					smashedFruitsList
							.add(new Smashed_Fruit(normalFruitList.get(i).type, normalFruitList.get(i).pos, game.loadassets));

					// BANANA has no splash slot, so it leaves splashIndex as it was.
					if (normalFruitList.get(i).type != Fruits.BANANA)
						splashIndex = normalFruitList.get(i).type;

					normalFruitList.remove(i);
				} else if (normalFruitList.get(i).type == Fruits.KNIFE) {
					SoundAssets.playOuch();
					isKnife = true;
					isSetBatcher = true;
					lifeCounter++;
					normalFruitList.remove(i);
				} else if (normalFruitList.get(i).type == Fruits.HEART) {
					SoundAssets.playTimeUpSound();
					lifeCounter--;
					isHeart = false;
					normalFruitList.remove(i);
				}
			}
	}

	private void addClassicModeFruits() {
		// classicSpawnCount counts spawned fruits. Up to 3 are on screen for the first 60 spawns, then
		// 4, and 5 from 120 on, where counting stops.
		if (timeGenerate <= game.deltaTime && classicSpawnCount < 60) {
			// The loop bound is re-rolled at each check. j=0 always passes and j=1 passes when the
			// roll is 2, so a wave tries to add one or two fruits. Each add pushes the next wave
			// 0.6 later.
			for (int j = 0; j < MathUtils.random(1, 2); j++) {
				if (normalFruitList.size() < 3) {
					// The type is drawn from WATERMELON to COCONUT inclusive.
					normalFruitList.add(new Normal_Fruit(game.loadassets, MathUtils.random(Fruits.WATERMELON, Fruits.COCONUT), MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
					timeGenerate = game.deltaTime + 0.6f;
					classicSpawnCount++;
				}
			}
		}

		if (timeGenerate <= game.deltaTime && classicSpawnCount >= 60 && classicSpawnCount < 120) {
			for (int j = 0; j < MathUtils.random(1, 2); j++) {
				if (normalFruitList.size() < 4) {
					normalFruitList.add(new Normal_Fruit(game.loadassets, MathUtils.random(Fruits.WATERMELON, Fruits.COCONUT), MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
					timeGenerate = game.deltaTime + 0.6f;
					classicSpawnCount++;
				}
			}
		}
		if (timeGenerate <= game.deltaTime && classicSpawnCount >= 120) {
			for (int j = 0; j < MathUtils.random(1, 2); j++) {
				if (normalFruitList.size() < 5) {
					normalFruitList.add(new Normal_Fruit(game.loadassets, MathUtils.random(Fruits.WATERMELON, Fruits.COCONUT), MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
					timeGenerate = game.deltaTime + 0.6f;
				}
			}
		}

		// random(10, 15) is re-rolled each frame, so a knife comes once addTime passes a value
		// between 10 and 15, and surely after 15 seconds.
		if (addTime > MathUtils.random(10, 15)) {
			normalFruitList.add(new Normal_Fruit(game.loadassets, Fruits.KNIFE, MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
			addTime = 0;
		}

		// A heart spawns only after at least one life is lost and while no heart is in play.
		// addHeartTime keeps growing meanwhile, so a heart can come right after the first loss.
		if (lifeCounter > 0)
			if (!isHeart && addHeartTime > MathUtils.random(8f, 12f)) {
				normalFruitList.add(new Normal_Fruit(game.loadassets, Fruits.HEART, MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
				addHeartTime = 0;
				isHeart = true;
			}
	}

	/**
	 * Same three passes as classicModePlay, with the ±5s labels in place of the knife effects and
	 * the countdown HUD in place of lives.
	 */
	private void timeModePlay() {
		if (game.loadassets.isTimeMode) {
			spriteBatch.setProjectionMatrix(game.camera.combined);
			spriteBatch.begin();
			spriteBatch.draw(gameplayBg, 0, 0, width, height);
			spriteBatch.draw(pause, pauseRect.x, pauseRect.y, pauseRect.width, pauseRect.height);

			drawSplash();
			drawWatchTimeStrip();

			spriteBatch.end();

			if (!timeOutBool && game.startDelta > 3.5F)
				drawTimeModeFruits();

			drawTimeAndScore();
		}
	}

	/**
	 * Each label shows at the last hit point for 0.2 seconds of accumulated delta, then its flag
	 * and timer reset.
	 */
	private void drawWatchTimeStrip() {
		if (isAddWatch && !timeOutBool) {
			spriteBatch.draw(plusFiveSeconds, touch.x - 30, touch.y - 30, getWidth(plusFiveSeconds), getHeight(plusFiveSeconds));
			watchAddTime += Gdx.graphics.getDeltaTime();
		}

		if (watchAddTime > 0.2F) {
			isAddWatch = false;
			watchAddTime = 0;
		}

		if (isSubWatch && !timeOutBool) {
			spriteBatch.draw(minusFiveSeconds, touch.x - 30, touch.y - 30, getWidth(minusFiveSeconds), getHeight(minusFiveSeconds));
			watchSubTime += Gdx.graphics.getDeltaTime();
		}

		if (watchSubTime > 0.2F) {
			isSubWatch = false;
			watchSubTime = 0;
		}
	}

	/**
	 * Each splash is pinned to the current touch point the first time it is drawn. Its alpha is
	 * sin(alpha) and its scale is sin(scaleSplash), so both shrink as doneSplashScaling lowers
	 * them. Particles are drawn only when the last hit set splashIndex to a type with a splash.
	 */
	private void drawSplash() {
		if ((!gameOverBool && game.loadassets.isClassicMode) || (!timeOutBool && game.loadassets.isTimeMode))
			if (!(splashIndex == Fruits.WATCHADD || splashIndex == Fruits.WATCHSUB) || !(splashIndex == Fruits.KNIFE || splashIndex == Fruits.HEART)) {
				for (Smashed_Fruit smashedFruits : smashedFruitsList) {
					if (smashedFruits.splashPos == null)
						smashedFruits.splashPos = new Vector2(touch.x, touch.y);

					spriteBatch.setColor(1, 1, 1, MathUtils.sin(smashedFruits.alpha));
					if (smashedFruits.type != Fruits.BANANA)
						spriteBatch.draw(splash[smashedFruits.type], smashedFruits.splashPos.x - 35, smashedFruits.splashPos.y - 35, getWidth(splash[smashedFruits.type]) / 2, getHeight(splash[smashedFruits.type]) / 2,
								getWidth(splash[smashedFruits.type]), getHeight(splash[smashedFruits.type]), MathUtils.sin(smashedFruits.scaleSplash), MathUtils.sin(smashedFruits.scaleSplash), 0);
					spriteBatch.setColor(1, 1, 1, 1);

					if (splashIndex == Fruits.WATERMELON || splashIndex == Fruits.STRAWBERRY || splashIndex == Fruits.PEAR
							|| splashIndex == Fruits.LEMON || splashIndex == Fruits.ORANGE || splashIndex == Fruits.APPLE
							|| splashIndex == Fruits.KIWI || splashIndex == Fruits.COCONUT)
						smashedFruits.renderParticle(spriteBatch, smashedFruits.splashPos);
				}
			}
	}

	/**
	 * Time-mode HUD. Once timeCount is negative, everything after the combo strip is skipped,
	 * including the score.
	 */
	private void drawTimeAndScore() {
		spriteBatch.begin();

		if (timeOutBool)
			spriteBatch.draw(timeOut, width / 3.8F, height / 3.0F, getWidth(timeOut) / 2, getHeight(timeOut) / 2, getWidth(timeOut), getHeight(timeOut), MathUtils.sin(scale), MathUtils.sin(scale), 0);

		drawComboStrip();

		if (timeCount >= 0)
			if (loaded)
				if (game.startDelta > 3.5F) {
					// One tick: the count drops by 1, then any pending ±5 is applied. For example,
					// at 20 with +5 pending the tick gives 24, and at 3 with −5 pending it gives
					// −3, which ends the game.
					if (timeSub <= game.deltaTime) {
						timeSub = game.deltaTime + 1f;
						timeCount--;

						// The ticking sound plays on counts 3 through 9.
						if (timeCount < 10 && timeCount > 2)
							SoundAssets.playWatchSound();

						if (timeCount == -1)
							SoundAssets.playAlertSound();

						if (isAddTime) {
							timeCount += 5;
							isAddTime = false;
						}

						if (isSubTime) {
							timeCount -= 5;
							isSubTime = false;
						}
					}

					// Set before the digits are drawn, so a negative count, whose first character
					// is '-', never reaches the digit lookup.
					if (timeCount < 0) {
						timeOutBool = true;
						scaleStartTimeMode = true;
					}

					if (!timeOutBool) {
						spriteBatch.draw(timeWatch, width / 1.18F, height / 1.125f, getWidth(timeWatch), getHeight(timeWatch));

						String s = String.valueOf(timeCount);
						int length = s.length();

						for (int j = 0; j < length; j++) {
							// At 10 and below the digits switch to the lasttime images.
							if (timeCount <= 10)
								spriteBatch.draw(lastTimeCount[s.charAt(j) - 48], (width / 1.08F) + (j * 10F), height / 1.1f, getWidth(lastTimeCount[0]), getHeight(lastTimeCount[0]));
							else
								spriteBatch.draw(time[s.charAt(j) - 48], (width / 1.08F) + (j * 10F), height / 1.1f, getWidth(time[0]), getHeight(time[0]));
						}
					}

					String s = String.valueOf(score);
					int length = s.length();

					for (int i = 0; i < length; i++)
						spriteBatch.draw(scoreCount[s.charAt(i) - 48], (i * 15f) + (width / 40f), height / 1.12f, getWidth(scoreCount[0]), getHeight(scoreCount[0]));

					if (!timeOutBool)
						mainSwipe.render();
				}
		spriteBatch.end();
	}

	/**
	 * Same sequence as drawClassicModeFruits, with time-mode spawning.
	 */
	private void drawTimeModeFruits() {
		if (loaded)
			if (game.startDelta > 3.5F) {
				spriteBatch.begin();
				modelBatch.begin(persCamera);

				addTimeModeFruits();
				renderNormalFruits();
				renderSmashedFruits();
				removeNormalFruits();
				removeSmashedFruits();

				modelBatch.end();
				spriteBatch.end();
			}
		updateTimeCombo();
	}

	/**
	 * Plays the jump sound at most every 2 seconds. An entry leaves once its world y drops below
	 * −3.8, which is translatedPosition.y below about −320 under renderNormalFruits' mapping. Any
	 * dropped entry other than a knife or heart adds to lifeCounter.
	 */
	private void removeNormalFruits() {
		if (soundTime > 2f) {
			SoundAssets.playFruitJumpSound();
			soundTime = 0;
		}
		for (int i = 0; i < normalFruitList.size(); i++) {
			Normal_Fruit nFruit = normalFruitList.get(i);
			if (nFruit.pos.y < -3.8f) {
				if (normalFruitList.get(i).type != Fruits.KNIFE && normalFruitList.get(i).type != Fruits.HEART)
					lifeCounter++;

				if (nFruit.type == Fruits.HEART)
					isHeart = false;

				normalFruitList.remove(i);
			}
		}

	}

	/**
	 * Smashed fruits are removed, and their models disposed, once they fall below y −7, lower than
	 * the −3.8 limit for whole fruits, so pieces can leave the screen first.
	 */
	private void removeSmashedFruits() {
		for (int i = 0; i < smashedFruitsList.size(); i++)
			if (smashedFruitsList.get(i).position.y < -7f)
				smashedFruitsList.remove(i).dispose();
	}

	/**
	 * Unlike the classic version, this has no loaded or start-delay guard. Watches set a label
	 * flag and a pending ±5 that drawTimeAndScore applies on its next tick.
	 */
	private void checkTimeModeIndex(int i) {
		if (normalFruitList.get(i).type == Fruits.WATERMELON || normalFruitList.get(i).type == Fruits.STRAWBERRY || normalFruitList.get(i).type == Fruits.PEAR
				|| normalFruitList.get(i).type == Fruits.BANANA || normalFruitList.get(i).type == Fruits.ORANGE || normalFruitList.get(i).type == Fruits.LEMON
				|| normalFruitList.get(i).type == Fruits.APPLE || normalFruitList.get(i).type == Fruits.KIWI || normalFruitList.get(i).type == Fruits.COCONUT) {
			smashedFruitsList.add(new Smashed_Fruit(normalFruitList.get(i).type, normalFruitList.get(i).pos, game.loadassets));

			if (normalFruitList.get(i).type != Fruits.BANANA)
				splashIndex = normalFruitList.get(i).type;

			normalFruitList.remove(i);
		} else if (normalFruitList.get(i).type == Fruits.WATCHADD) {
			isAddWatch = true;
			isAddTime = true;
			normalFruitList.remove(i);
		} else if (normalFruitList.get(i).type == Fruits.WATCHSUB) {
			isSubWatch = true;
			isSubTime = true;
			normalFruitList.remove(i);
		}
	}

	/**
	 * Maps each fruit's translatedPosition to world space: x/15 and y/400 − 3. For example, (150,
	 * 1200) becomes (10, 0).
	 */
	private void renderNormalFruits() {
		for (Normal_Fruit nFruit : normalFruitList) {
			nFruit.updateFruitsPosition();
			nFruit.updatePolygonPosition();
			renderModel(nFruit.fruit, ((nFruit.translatedPosition.x / 15f)), ((nFruit.translatedPosition.y / 400f) - 3), nFruit.scale, nFruit.depth, nFruit.angleX, nFruit.angleY, nFruit.angleZ,
					nFruit.angle * 4f, nFruit, nFruit.instances);
		}
	}

	/**
	 * Writes one transform to every instance of the fruit. The caller passes angle×4 and this
	 * applies ×1.5, so nFruit.angle 10 rotates 60 degrees.
	 */
	private void renderModel(final ModelInstance fruit, final float x, final float y, final float scale, final float depth, final float angleX, final float angleY, final float angleZ, final float angle,
			final Normal_Fruit nFruit, final ArrayList<ModelInstance> inst) {
		for (int i = 0; i < nFruit.instances.size(); i++) {
			if (nFruit.type != Fruits.KNIFE) {
				transform.setToTranslationAndScaling(x, y, depth, scale, scale, scale);
				transform.rotate(angleX, angleY, angleZ, angle * 1.5f);
			} else {
				transform.setToTranslationAndScaling(x, y, depth, scale, scale, scale);
				transform.rotate(angleX, angleY, angleZ, angle * 1.5f);
			}

			inst.get(i).transform.set(transform);

			// Copies the fruit's world translation into nFruit.pos. Removal and Smashed_Fruit
			// placement read this value.
			nFruit.instances.get(0).transform.getTranslation(nFruit.pos);
		}
		modelBatch.render(inst, light);
	}

	/**
	 * Tops the list back up to 3 fruits every frame, with no spawn timer, unlike classic mode.
	 * Watch entries, typed from WATCHADD to WATCHSUB inclusive, come in bands of timeCount: 41–89
	 * every 8–15 seconds, 26–39 every 8–12 and 1–24 every 5–10. None come at exactly 40, 25 or 0.
	 */
	private void addTimeModeFruits() {
		for (int i = 0; i < MathUtils.random(1, 4); i++) {
			if (normalFruitList.size() < 3)
				normalFruitList.add(new Normal_Fruit(game.loadassets, MathUtils.random(Fruits.WATERMELON, Fruits.COCONUT), MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
		}

		if (timeCount < 90 && timeCount > 40)
			if (addTime > MathUtils.random(8f, 15f)) {
				normalFruitList.add(new Normal_Fruit(game.loadassets, MathUtils.random(Fruits.WATCHADD, Fruits.WATCHSUB), MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
				addTime = 0;
			}

		if (timeCount < 40 && timeCount > 25)
			if (addTime > MathUtils.random(8f, 12f)) {
				normalFruitList.add(new Normal_Fruit(game.loadassets, MathUtils.random(Fruits.WATCHADD, Fruits.WATCHSUB), MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
				addTime = 0;
			}

		if (timeCount < 25 && timeCount > 0)
			if (addTime > MathUtils.random(5f, 10f)) {
				normalFruitList.add(new Normal_Fruit(game.loadassets, MathUtils.random(Fruits.WATCHADD, Fruits.WATCHSUB), MathUtils.random(0, 65), MathUtils.random(1200, 2210), MathUtils.random(0, 1)));
				addTime = 0;
			}
	}

	/**
	 * A tap on pauseRect runs the pause screen's setup and then sets isPause. From then on
	 * update() and render3D do nothing.
	 */
	@Override
	protected void setNewScreen() {
		if (has(pauseRect)) {
			SoundAssets.playClick();
			game.pauseScreen.loadAssets();
			game.pauseScreen.declareAssets();
			game.pauseScreen.init();

			game.pauseScreen.isPause = true;

		}
	}

	@Override
	protected void drawBounds() {
	}

	@Override
	protected void paused() {
	}

	@Override
	protected void resumed() {
	}

	@Override
	protected void tweenStart() {
	}

	/**
	 * Disposes the smashed fruits' models before clearing the list, then releases both batches.
	 */
	@Override
	protected void disposed() {
		unload("gameplaypack");
		unload("splashpack");

		normalFruitList.clear();
		for (Smashed_Fruit smashedFruit : smashedFruitsList)
			smashedFruit.dispose();
		smashedFruitsList.clear();
		spriteBatch.dispose();
		modelBatch.dispose();
	}

	@Override
	public boolean keyDown(final int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(final char character) {
		return false;
	}

	@Override
	public boolean keyUp(final int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(final int screenX, final int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		return false;
	}

	@Override
	public void slide(final int startX, final int startY, final int endX, final int endY) {
	}

	@Override
	public void backKey() {
	}

	/**
	 * Records the drag start point in game.camera space. touchDragged measures the drag distance
	 * from it.
	 */
	@Override
	public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
		game.camera.unproject(touchDown.set(screenX, screenY, 0));
		if (isFirst)
			if (System.currentTimeMillis() - elapsedTime > 60000)
				isFirst = false;

		return false;
	}

	@Override
	public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		// A drag of more than 50 units on either axis triggers a hit test at the current screen
		// point. Both points are then zeroed, so later drags in the same gesture are measured from
		// the origin of game.camera space.
		game.camera.unproject(touchDrag.set(screenX, screenY, 0));
		float tX = Math.abs(touchDown.x - touchDrag.x);
		float tY = Math.abs(touchDown.y - touchDrag.y);

		// Re-tests only when the horizontal drag distance differs from the last event's; lastDragX
		// holds that previous distance.
		if (lastDragX != tX) {
			if (tX > 50 || tY > 50) {
				detectTouch(screenX, screenY);
				touchDown.set(0, 0, 0);
				touchDrag.set(0, 0, 0);
			}
			lastDragX = tX;
		}
		return false;
	}

	@Override
	public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		return false;
	}
}
