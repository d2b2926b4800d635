/*
 * Drives the libGDX application. create builds a 480-unit-wide orthographic camera, a sprite
 * batch, an asset manager, the five screens and the loading-atlas regions, then makes the menu the
 * current screen. Each render frame adds to the time counters and reloads the static music and
 * sound flags from GamePrefs. It starts music unless onPause is set, clears the buffers, then
 * draws an animated loading screen while the AssetManager still has queued work, or otherwise
 * hands the frame to the current screen. pause, resume, dispose and back go to whichever screen
 * set installed last; dispose also frees the batch, manager and sounds, then exits the process.
 */
package base;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.vellabex.fruit3d.world.FruitWorld;

import legacy.GamePrefs;

import screens.AbstractScreen;
import screens.GamePlay;
import screens.HelpScreen;
import screens.Menu;
import screens.PauseScreen;
import screens.SoundAssets;
import screens.StartOptionScreen;

public class Game implements ApplicationListener {

	public Menu menu;
	public StartOptionScreen startOptionScreen;
	public GamePlay gamePlay;
	public HelpScreen helpScreen;
	public PauseScreen pauseScreen;
	public LoadAssets loadassets;
	public SoundAssets soundAssets;

	public AssetManager manager;
	public OrthographicCamera camera;
	public SpriteBatch batcher;
	public float width, height;
	public final Vector3 touch = new Vector3();
	public FruitWorld fruitAndroid;
	/**
	 * Static so other classes can read the flags; render refreshes them from GamePrefs every
	 * frame.
	 */
	public static boolean isMusicOn, isSoundOn;
	public float deltaTime;

	public BitmapFont font;
	/**
	 * Static and written by the Android activity's onPause and onResume; while true, render does
	 * not call playMusic.
	 */
	public static boolean onPause;

	// resources
	public TextureAtlas atlas;
	
	private TextureAtlas.AtlasRegion bg,loading,loadingGreen,loadingRed;

	// loading data
	public float loadingScreenDelta,startDelta;
	public float delta;
	
	public Game(FruitWorld fruitAndroid) {
		this.fruitAndroid = fruitAndroid;
	}

	@Override
	public void create() {

		this.width = 480;
		// World width is fixed and height follows the display's aspect ratio, e.g. 1920x1080 gives
		// 480*1080/1920 = 270 world units.
		this.height = this.width * Gdx.graphics.getHeight()
				/ Gdx.graphics.getWidth();
		
		camera = new OrthographicCamera(width, height);
		// Centring the camera on half the world size puts the world origin at the bottom-left
		// corner of the screen.
		camera.position.set(width / 2, height / 2, 0);
		
		manager = new AssetManager();
		batcher = new SpriteBatch();

		loadassets = new LoadAssets(manager);

		startOptionScreen = new StartOptionScreen(this);
		menu = new Menu(this);
		helpScreen = new HelpScreen(this);
		gamePlay = new GamePlay(this);
		pauseScreen = new PauseScreen(this);
		soundAssets = new SoundAssets();
		font = new BitmapFont();

		GamePrefs.createPrefs();
		declareAssets();
		set(menu);
	}

	private void declareAssets() {
		
		atlas = new TextureAtlas(Gdx.files.internal("assets/textures/loadingpack"));
	
		bg = atlas.findRegion("bg");

		loading = atlas.findRegion("loading");
		loadingGreen = atlas.findRegion("loadinggreen");
		loadingRed = atlas.findRegion("loadingred");
		
	}

	/**
	 * Replaces the current screen and calls its create; the previous screen is not disposed here.
	 */
	public void set(AbstractScreen screen) {
		this.screen = screen;
		screen.create();

	}

	private AbstractScreen screen;

	@Override
	public void dispose() {
		screen.dispose();

		this.batcher.dispose();
		manager.dispose();
		SoundAssets.dispose();
		System.exit(0);
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void render() {
		deltaTime += Gdx.graphics.getDeltaTime();
		delta += Gdx.graphics.getDeltaTime();
		
		this.camera.update();
		isMusicOn = GamePrefs.getMusicStatus();
		isSoundOn = GamePrefs.getSoundStatus();

		if(!onPause)
			SoundAssets.playMusic();

		batcher.setProjectionMatrix(this.camera.combined);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		Gdx.gl20.glClear(GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glEnable(GL20.GL_BLEND);

		// AssetManager.update returns true once every queued asset is loaded. Until then only the
		// loading screen is drawn, and the current screen renders only in frames where the queue
		// reports done.
		if (!manager.update()) {
			loadingScreen(batcher);
		}

		if (manager.update()) {
			screen.render();
		}
	}

	private void loadingScreen(SpriteBatch batch) {

		batch.begin();
		
		batch.draw(bg, 0,0,width,height);
		batch.draw(loading,width/3.8f,height/3,getWidth(loading),getHeight(loading));
		
		// delta cycles from 0 to 1.5 s. At 0.3 s one indicator shows, at 0.6 s two, at 0.9 s all
		// three, and past 1.5 s it wraps back to none.
		if (delta > 1.5f)
			delta = 0;

		if (delta > .2f) {
			batch.draw(loadingGreen,width/2.7f,height/2.7f,getWidth(loadingGreen),getHeight(loadingGreen));
		}

		if (delta > .5f) {
			batch.draw(loadingRed,width/2.15f,height/2.7f,getWidth(loadingGreen),getHeight(loadingGreen));
		}

		if (delta > .8f) {
			batch.draw(loadingGreen,width/1.8f,height/2.7f,getWidth(loadingGreen),getHeight(loadingGreen));
		}

		batch.end();
	}

	/**
	 * Scales a region's pixel height against a 480-pixel reference, e.g. with world height 270 a
	 * 100 px region becomes 100*270/480 = 56.25 units.
	 */
	public float getHeight(TextureAtlas.AtlasRegion reg) {
		return reg.getRegionHeight() * this.height / 480;
	}

	/**
	 * Uses an 800-pixel reference, so at world width 480 a 100 px wide region becomes 60 units.
	 */
	public float getWidth(TextureAtlas.AtlasRegion reg) {
		return reg.getRegionWidth() * this.width / 800;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
		screen.resume();
	}

	/**
	 * Forwards the device back key to the current screen.
	 */
	public void back() {
		screen.backKey();
	}
}
