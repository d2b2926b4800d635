/*
 * Holds the game's sound effects and its two music tracks in static fields and plays them through
 * static helpers. The constructor loads every clip from internal assets/musicandsound files and
 * must run once before any static method is called, since the fields are null until then. Each
 * effect helper checks Game.isSoundOn, and the music helpers check Game.isMusicOn.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundAssets {

	public static Sound click;
	public static Sound ouch;
	public static Sound burst, coconutSound, gameoverSound;
	public static Sound playButtonSound, bananaCutSound, alertSound,
			timeUpSound, watchSound;
	public static Sound fruitsound, fruitJumpSound;

	public static Music bgMusic;
	public static Music gamePlayMusic;

	public SoundAssets() {

		// Effects are Sound objects held in memory for short clips; the two tracks are Music
		// objects, which libGDX streams.
		click = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/buttonsound.mp3"));
		ouch = Gdx.audio.newSound(Gdx.files.internal("assets/musicandsound/ouch.mp3"));
		burst = Gdx.audio.newSound(Gdx.files.internal("assets/musicandsound/fruitcutsound.mp3"));
		coconutSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/coconutcutsound.mp3"));
		
		
		bgMusic = Gdx.audio.newMusic(Gdx.files
				.internal("assets/musicandsound/fruitworld.mp3"));
		gamePlayMusic = Gdx.audio.newMusic(Gdx.files
				.internal("assets/musicandsound/gameplay.mp3"));

		playButtonSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/playbuttonsound.mp3"));
		gameoverSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/gameover.mp3"));
		alertSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/alert.mp3"));
		bananaCutSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/bananacut.mp3"));
		timeUpSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/timeup.mp3"));
		watchSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/watchsound.mp3"));
		fruitJumpSound = Gdx.audio.newSound(Gdx.files
				.internal("assets/musicandsound/fruitjumpsound.mp3"));

	}

	public static void playCoconutSound() {

		if (Game.isSoundOn) {
			coconutSound.play();
		}

	}

	public static void playGameOver() {

		if (Game.isSoundOn) {
			gameoverSound.play();
		}

	}

	public static void playButtonSound() {

		if (Game.isSoundOn) {

			// Plays at full volume, 1.0 being the top of the library's 0 to 1 range.
			playButtonSound.play(1.0f);
		}

	}

	public static void playAlertSound() {

		if (Game.isSoundOn) {

			alertSound.play();
		}

	}

	public static void playBananaCutSound() {

		if (Game.isSoundOn) {

			bananaCutSound.play();
		}

	}

	public static void playTimeUpSound() {

		if (Game.isSoundOn) {

			timeUpSound.play();
		}

	}

	public static void playWatchSound() {

		if (Game.isSoundOn) {

			// Plays at 0.4 volume, quieter than the other effects, which use the default.
			watchSound.play(0.4f);
		}

	}

	public static void playClick() {

		if (Game.isSoundOn) {
			click.play();
		}

	}

	public static void playOuch() {

		if (Game.isSoundOn) {
			ouch.play();
		}

	}

	
	public static void playFruitJumpSound() {

		if (Game.isSoundOn) {
			fruitJumpSound.play();
		}
	}

	public static void playBurst() {

		if (Game.isSoundOn) {
			burst.play();
		}

	}

	/**
	 * Releases every loaded clip and both tracks; the static fields still refer to the released
	 * objects afterwards, so no helper may be called after this.
	 */
	public static void dispose() {
		bgMusic.dispose();
		burst.dispose();
		coconutSound.dispose();
		ouch.dispose();
		click.dispose();
		playButtonSound.dispose();
		gameoverSound.dispose();
		alertSound.dispose();
		bananaCutSound.dispose();
		timeUpSound.dispose();
		watchSound.dispose();
		fruitJumpSound.dispose();
		gamePlayMusic.dispose();

	}

	/**
	 * Can be called repeatedly: it starts the menu track only when music is on and the track is
	 * idle, and stops it once music is turned off; the volume is set to 0.6 right after play
	 * starts.
	 */
	public static void playMusic() {

		if (Game.isMusicOn) {
			if (!bgMusic.isPlaying()) {
				bgMusic.play();
				bgMusic.setVolume(0.6f);
			}
		}
		if (bgMusic.isPlaying()) {
			if (!Game.isMusicOn) {
				bgMusic.stop();
			}
		}

	}

	/**
	 * Stops only while music is on; when music is off, playMusic stops the track instead.
	 */
	public static void stopBgMusic() {
		if (Game.isMusicOn) {
			if (bgMusic.isPlaying()) {
				bgMusic.stop();
			}
		}

	}

	/**
	 * Same start and stop logic as playMusic, applied to the gameplay track.
	 */
	public static void gamePlayMusic() {

		if (Game.isMusicOn) {
			if (!gamePlayMusic.isPlaying()) {
				gamePlayMusic.play();
				gamePlayMusic.setVolume(0.6f);
			}
		}
		if (gamePlayMusic.isPlaying()) {
			if (!Game.isMusicOn) {
				gamePlayMusic.stop();
			}
		}

	}

	public static void stopGamePlayMusic() {
		if (Game.isMusicOn) {
			if (gamePlayMusic.isPlaying()) {
				gamePlayMusic.stop();
			}
		}

	}

}
