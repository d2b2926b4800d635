/*
 * Runs the main menu: it loads the menu and about atlas packs, sets button rectangles as fractions
 * of the screen size in init, and each frame handles input in update and renders in drawImages.
 * update calls touch, then setNewScreen to act on buttons, then setBounds to slide the help, cup,
 * share and rate buttons into place, then the settings toggles and the back-key timer. The flags
 * isSetting, isAbout and isExitScreen are read in both passes and pick which overlay is drawn and
 * which buttons respond. One Particle's X, tweened from 100 to 0 by the shared TweenManager,
 * drives every slide.
 */
package screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.vellabex.fruit3d.world.FruitWorld;

import legacy.GamePrefs;

import tween.Particle;
import tween.TweenParticle;

public class Menu extends AbstractScreen {

	/**
	 * The isTween flags form a chain so that only one button slides at a time: help, then cup,
	 * then share, then rate.
	 */
	private boolean isSetting, isAbout,isTweenHelp,isTweenCup,isTweenShare,isTweenRate;

	private Rectangle playRect, backRect, helpRect, settingRect, moreAppRect,
			yesRect, noRect, cupRect, aboutRect, shareRect, rateRect;

	private Animation<TextureRegion> playAnimation, moreAppAnimation;

	private TextureAtlas.AtlasRegion bg, play, moreapp, about, help, setting,
			aboutBg, back, blackBg, musicOn, soundOn, soundOff, yes, no, cup,musicOff,share,rate,exit;

	/**
	 * Eleven frames each for the two looping eye animations; the loops in declareAssets and the
	 * Animations built in init rely on this length.
	 */
	private TextureAtlas.AtlasRegion[] playEye = new TextureAtlas.AtlasRegion[11], moreAppEye = new TextureAtlas.AtlasRegion[11];

	private float animationTime;

	private boolean isExitScreen;

	private Rectangle musicOnRect;
	private Rectangle soundOnRect;

	/**
	 * Seconds the back key has been held; it carries over between separate presses because it is
	 * only reset when it crosses the threshold in update.
	 */
	private float backKeyTime;
	/**
	 * Its X is the slide offset in pixels shared by all four sliding buttons; the tween engine
	 * moves it through the TweenParticle accessor.
	 */
	Particle particle ;
	TweenManager manager;
	

	public Menu(Game game) {
		super(game);
		playRect = new Rectangle();
		backRect = new Rectangle();
		helpRect = new Rectangle();
		settingRect = new Rectangle();
		moreAppRect = new Rectangle();
		yesRect = new Rectangle();
		noRect = new Rectangle();
		cupRect = new Rectangle();
		aboutRect = new Rectangle();
		musicOnRect = new Rectangle();
		soundOnRect = new Rectangle();
		// Registers how the tween engine reads and writes Particle values, which Tween.to on a
		// Particle needs before it starts.
		Tween.registerAccessor(Particle.class, new TweenParticle());
		particle = new Particle();
		manager=new TweenManager();
		shareRect=new Rectangle();
		rateRect=new Rectangle();

	}

	@Override
	protected void loadAssets() {

		// Both packs are released together in disposed.
		load("menupack");
		load("aboutpack");

	}

	@Override
	protected void declareAssets() {

		get("menupack");

		bg = image("bg");
		play = image("play");
		moreapp = image("moreapp");
		setting = image("setting");
		help = image("help");
		cup = image("cup");
		share=image("share");
		rate=image("rate");
		about = image("about");
		
		for (int i = 0; i < 11; i++) {
			playEye[i] = image("playeye" + i);
		}
		for (int i = 0; i < 11; i++) {
			moreAppEye[i] = image("moreapp" + i);
		}

		get("aboutpack");
		// The region names "about" and "bg" are also read from menupack above, so these lookups
		// must follow get("aboutpack") to fill aboutBg and blackBg rather than about and bg.
		aboutBg = image("about");
		blackBg = image("bg");
		soundOn = image("soundon");
		soundOff = image("soundoff");
		musicOn = image("musicon");
		musicOff=image("musicoff");
		back = image("back");
		exit = image("exit");
		yes = image("yes");
		no = image("no");

	}

	@Override
	protected void tweenStart() {
		// Runs once from the particle's current X to 0 over 0.2 seconds with zero repeats; setting
		// X to 100 after start still gives a slide from 100 because the engine reads the start
		// value on the tween's first update, done in drawImages.
		Tween.to(particle, TweenParticle.POSITION_X, 0.2f).target(0).ease(Linear.INOUT).repeat(0,0.1f).start(manager);
		particle.setX(100);
		
	}
	@Override
	protected void init() {

		game.loadassets.loadModels();
		game.loadassets.loadSmashedModels();

		// Positions are fractions of the screen size, with the image's own size; for an 800 by 480
		// screen play sits at x about 566.6 and y about 5.3. Help, cup, share and rate get their
		// rectangles in setBounds instead.
		playRect.set(width / 1.412f, height / 90f, getWidth(play),
				getHeight(play));

		moreAppRect.set(width / 99f, height / 90f, getWidth(moreapp),
				getHeight(moreapp));

		settingRect.set(width / 2.3f, height / 9f, getWidth(setting),
				getHeight(setting));

		aboutRect.set(width / 6f, height / 8f, getWidth(about),
				getHeight(about));

		// The settings toggles use these rectangles for both their on and off images.
		musicOnRect.set(width / 1.66f, height / 4f, getWidth(musicOn)
				,getHeight(musicOn) );
		
		soundOnRect.set(width / 2.85f, height / 4f, getWidth(soundOn)
				,getHeight(soundOn) );

		backRect.set(width / 99f, height / 1.14f, getWidth(back),
				getHeight(back));

		noRect.set(width / 4.8f, height / 2.5f, getWidth(no)
				,getHeight(no) );

		yesRect.set(width / 1.37f, height / 2.5f, getWidth(yes)
				,getHeight(yes) );

		// Each frame lasts 0.3 seconds, so one loop of 11 frames is 3.3 seconds of animation time.
		playAnimation = new Animation<TextureRegion>(0.3f, playEye);
		moreAppAnimation = new Animation<TextureRegion>(0.3f, moreAppEye);

		playAnimation.setPlayMode(Animation.PlayMode.LOOP);
		moreAppAnimation.setPlayMode(Animation.PlayMode.LOOP);

	}

	@Override
	protected void update() {

		touch();

		// setNewScreen runs before setBounds, so this frame's button tests use the slide positions
		// set in the previous frame.
		setNewScreen();

		setBounds();

		// The sound and music toggles work only while the settings panel shows them, not under the
		// about page.
		if (!isAbout && isSetting) {

			checkSoundAndMusic();

		}
		
		// Holding back for more than 0.1 seconds in total opens the exit prompt; the timer is
		// reset each time it fires.
		if(Gdx.input.isKeyPressed(Keys.BACK)){
			backKeyTime += Gdx.graphics.getDeltaTime();
			if(backKeyTime > 0.1f){
				isExitScreen = true;
				backKeyTime  = 0.0f;
			}
		}
	}

	// Slides the help, cup, share and rate buttons in one after another.
	private void setBounds() {
		// Help slides in from the right: as X goes from 100 to 0 its x goes from width/1.105 + 100
		// to width/1.105. When X reaches exactly 0, which a Linear tween gives at its end, the
		// tween restarts from 100 and the cup stage begins; help then keeps its last position.
		if(!isTweenHelp){
			helpRect.set((width / 1.105f) + particle.getX()  , (height / 1.6f), getWidth(help),getHeight(help));
				if(particle.getX() == 0 && !isTweenHelp){
			Tween.registerAccessor(Particle.class, new TweenParticle());
			Tween.to(particle, TweenParticle.POSITION_X, 0.2f).target(0).ease(Linear.INOUT).repeat(0,0.1f).start(manager);
			particle.setX(100f);
			isTweenHelp = true;
			isTweenCup=true;
				}
		}
		// Cup slides in from the left, from width/99 - 100 to width/99. Until a stage starts, its
		// rectangle keeps the zero size it was created with, so cup, share and rate are drawn at
		// zero size; in the frame help finishes, this block already sees X at 100.
		if(isTweenCup){
		cupRect.set((width / 99f) - particle.getX() , (height / 1.6f), getWidth(cup),getHeight(cup));
		
			if(particle.getX() == 0 && isTweenCup ){
				Tween.registerAccessor(Particle.class, new TweenParticle());
				Tween.to(particle, TweenParticle.POSITION_X, 0.2f).target(0).ease(Linear.INOUT).repeat(0,0.1f).start(manager);
				particle.setX(100f);
				isTweenShare=true;
				isTweenCup=false;
			}
		}
		if(isTweenShare){
			
			// Share follows from the right at the same x as help, higher on the screen.
			shareRect.set((width / 1.105f) + particle.getX() , (height / 1.155f), getWidth(share),getHeight(share));	
				if(particle.getX() == 0 && isTweenShare){
					Tween.registerAccessor(Particle.class, new TweenParticle());
					Tween.to(particle, TweenParticle.POSITION_X, 0.2f).target(0).ease(Linear.INOUT).repeat(0,0.1f).start(manager);
					particle.setX(100f);
					isTweenRate=true;
					isTweenShare=false;
				}
		}
		if(isTweenRate){
			// Rate ends the chain from the left; once isTweenRate is cleared none of the four
			// rectangles is updated again, so they stay at their final positions.
			rateRect.set((width / 99f) - particle.getX() , ( height / 1.16f), getWidth(rate),getHeight(rate));
			if(isTweenRate && particle.getX() == 0){
				isTweenRate=false;
			}
		}
		
	}	

	/**
	 * Passes each toggle touch to GamePrefs; drawImages then picks the on or off image from
	 * Game.isSoundOn and Game.isMusicOn.
	 */
	private void checkSoundAndMusic() {

		if (has(soundOnRect)) {

			GamePrefs.setSound();
		}
		if (has(musicOnRect)) {

			GamePrefs.setMusic();

		}

	}

	@Override
	protected void drawImages(SpriteBatch batch) {

		// The tween manager is advanced here, so the sliding buttons only move while this screen
		// draws.
		animationTime += Gdx.graphics.getDeltaTime();
		manager.update(Gdx.graphics.getDeltaTime());

		if (!isAbout) {

			batch.draw(bg, 0, 0, width, height);
			batch.draw(play, playRect.x, playRect.y - 4, playRect.width,
					playRect.height);
			batch.draw(moreapp, moreAppRect.x - 5, moreAppRect.y - 4,
					moreAppRect.width, moreAppRect.height);
			batch.draw(about, aboutRect.x, aboutRect.y, aboutRect.width,
					aboutRect.height);
			batch.draw(share, shareRect.x, shareRect.y, shareRect.width,
					shareRect.height);
			
			batch.draw(help, helpRect.x , helpRect.y, helpRect.width,
					helpRect.height);
			batch.draw(cup, cupRect.x - 5, cupRect.y, cupRect.width ,
					cupRect.height);
			batch.draw(rate, rateRect.x - 5, rateRect.y, rateRect.width ,
					rateRect.height);

			// Scaling the time makes the play eyes loop every 2.75 seconds (3.3 / 1.2) and the
			// more-apps eyes every 6.6 seconds (3.3 / 0.5).
			batch.draw(playAnimation
					.getKeyFrame(animationTime * 1.2f), width / 1.188f,
					height / 30f, getWidth(playEye[0]), getHeight(playEye[0]));

			batch.draw(moreAppAnimation
					.getKeyFrame(animationTime * 0.5f), width / 18f,
					(height / 90f) + 0.5f, getWidth(moreAppEye[0]),
					getHeight(moreAppEye[0]));

			// The panel is drawn before the setting button, so the button stays on top of it.
			if (isSetting && !isAbout) {
				batch.draw(blackBg, width / 3.36f, height / 4.2f, getWidth(blackBg),
						getHeight(blackBg));

				if (Game.isMusicOn) {
					batch.draw(musicOn, musicOnRect.x, musicOnRect.y, musicOnRect.width, musicOnRect.height);
				} else {
					// The off images are drawn at the same places as the on rectangles, so one
					// rectangle serves both states for touch.
					batch.draw(musicOff, width / 1.66f, height / 4f, getWidth(musicOn),
							getHeight(musicOn));
				}

				if (Game.isSoundOn) {
					batch.draw(soundOn, soundOnRect.x, soundOnRect.y, soundOnRect.width, soundOnRect.height);
				} else {

					batch.draw(soundOff, width / 2.85f, height / 4f, getWidth(soundOff),
							getHeight(soundOff));
				}

			}
			batch.draw(setting, settingRect.x, settingRect.y,
					settingRect.width, settingRect.height);

			// The exit prompt is drawn last in the menu so it covers the other buttons.
			if (isExitScreen) {

				batch.draw(exit, width / 5f, height / 4f, getWidth(exit),
						getHeight(exit));

				batch.draw(no, noRect.x, noRect.y, noRect.width, noRect.height);
				batch.draw(yes, yesRect.x, yesRect.y, yesRect.width,
						yesRect.height);

			}

		}

		if (isAbout) {

			batch.draw(aboutBg, 0, 0, getWidth(aboutBg), getHeight(aboutBg));
			batch.draw(back, backRect.x - 5, backRect.y, backRect.width,
					backRect.height);

		}

	}

	@Override
	public void slide(int startX, int startY, int endX, int endY) {

	}

	@Override
	protected void setNewScreen() {

		if (!isAbout) {

			// Each button test is separate, so more than one can act in the same frame.
			if (has(playRect)) {
				SoundAssets.playButtonSound();
				setNew(new StartOptionScreen(game));
			}
			if (has(moreAppRect)) {
				SoundAssets.playClick();
				FruitWorld.moreapps();
			}
			if (has(rateRect)) {
				SoundAssets.playClick();
				FruitWorld.rate();
			}
			if (has(shareRect)) {
				SoundAssets.playClick();
				FruitWorld.shareApp();
			}

			
			// No returns to the stored game.menu after clearing the flag; yes ends the process.
			if (isExitScreen) {
				
				
				if (has(noRect)) {
					SoundAssets.playClick();
					isExitScreen = false;
					setNew(game.menu);

				}

				if (has(yesRect)) {
					SoundAssets.playClick();
					System.exit(0);
				}

			}
			

			if (has(cupRect)) {
				
				SoundAssets.playClick();

				setNew(new HighScoreScreen(game));

			}

			if (has(helpRect)) {
				SoundAssets.playClick();
				game.helpScreen=new HelpScreen(game);
				setNew(game.helpScreen);

			}

			// The setting button toggles the panel, but not while the exit prompt is open.
			if (has(settingRect) && !isExitScreen) {

				SoundAssets.playClick();
				
				if (isSetting) {
					isSetting = false;
				} else {
					isSetting = true;
				}

			}

		}

		// About is tested outside the !isAbout block, so it is also checked on the about page; it
		// switches drawImages to the about page.
		if (has(aboutRect)) {
			game.fruitAndroid.showOrLoadInterstitial();
			SoundAssets.playClick();
			isAbout = true;

		}
		// Back builds a new Menu, so every flag resets and the buttons slide in again.
		if (has(backRect) && isAbout) {

			SoundAssets.playClick();
			game.menu = new Menu(game);
			setNew(game.menu);
		}

	}

	@Override
	protected void checkTouch() {

	}

	@Override
	protected void drawBounds() {

	}

	@Override
	public void backKey() {
		
		
		
	}

	@Override
	protected void paused() {

	}

	@Override
	protected void resumed() {

	}

	@Override
	protected void disposed() {

		unload("menupack");
		unload("aboutpack");

	}

	

}
