/*
 * Shows the stored best score and player name for the classic and timed modes, read once from
 * GamePrefs in init. Each row draws its score digit by digit and its name letter by letter from
 * atlas regions. The back button or the BACK key disposes the screen, unloading its atlas, and
 * opens Menu.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import legacy.GamePrefs;

public class HighScoreScreen extends AbstractScreen
{
	private Rectangle backRect;
	private TextureAtlas.AtlasRegion[] scoreCount;
	/**
	 * Letter regions for A to Z, indexed 0 to 25.
	 */
	private TextureAtlas.AtlasRegion[] nameCount;
	private TextureAtlas.AtlasRegion bg,back,highScoreScreen;
    private String nameClassic;
    private int scoreClassic;
    private String nameTime;
    private int scoreTime;
 
	public HighScoreScreen(Game game)
	{
		super(game);
		backRect = new Rectangle();
		scoreCount = new TextureAtlas.AtlasRegion[10];
		nameCount = new TextureAtlas.AtlasRegion[26];
	}

	@Override
	protected void tweenStart()
	{
		
	}

	@Override
	protected void loadAssets()
	{
		load("scorepack");
	}

	@Override
	protected void declareAssets()
	{
		get("scorepack");
		bg = image("bg");
		highScoreScreen = image("highscorescreen");
		back = image("back");
		for(int i = 0;i<10;i++)
		{
			scoreCount[i] = image("score"+i);
		}
		for(int i = 0;i<26;i++)
		{
			// Regions name0 to name25 line up with the letters A to Z.
			nameCount[i] = image("name"+i);
		}
	}

	@Override
	protected void init()
	{
		game.fruitAndroid.showOrLoadInterstitial();
		backRect.set(width/2.4f,height/25,getWidth(back),getHeight(back));
		// Read once here, so scores saved while this screen is open are not shown until it is
		// created again.
		scoreClassic = GamePrefs.getScoreClassic();
		nameClassic = GamePrefs.getNameClassic();
		scoreTime = GamePrefs.getScoreTime();
		nameTime = GamePrefs.getNameTime();
	}
	@Override
	protected void update()
	{
		touch();					// Polls user input with viewport translation
		checkTouch();
		checkBackKey();
	}

	private void checkBackKey()
	{
	  // Polled each frame while the key is held; this path plays no click sound and does not store
	  // the menu on game.
	  if(Gdx.input.isKeyPressed(Keys.BACK))
	  {
		  setNew(new Menu(game));
	  }	
	}

	@Override
	protected void checkTouch()
	{
		setNewScreen();
	}

	@Override
	protected void drawImages(SpriteBatch batch)
	{
		batch.draw(bg,0,0,width,height);
		batch.draw(highScoreScreen,width/6.5f,height/6,getWidth(highScoreScreen),getHeight(highScoreScreen));
		batch.draw(back,backRect.x,backRect.y,backRect.width,backRect.height);
		// draw score
		drawScoreClassic(batch);
		drawScoreTime(batch);
	}

	private void drawScoreClassic(SpriteBatch batch)
	{
		// Each digit character minus 48, the code of '0', picks its region; digits sit 11 units
		// apart from width/1.7 on the classic row at height/2.5.
		String scorePixel = String.valueOf(scoreClassic);
		int scoreLength = scorePixel.length();

		for (int j = 0; j < scoreLength; j++)
		{
			batch.draw(scoreCount[scorePixel.charAt(j) - 48],
					width/1.7f+ j *  11, height / 2.5f, getWidth(scoreCount[0]),
					getHeight(scoreCount[0]));
		}
		
		// Upper-casing and then subtracting 65, the code of 'A', maps letters to 0 to 25: Ann
		// becomes ANN, giving indices 0, 13, 13. Only the letters A to Z have regions.
		String name =  nameClassic.toUpperCase();
		
		for(int i= 0;i<name.length();i++)
		{
			batch.draw(nameCount[name.charAt(i)-65],width/3.9f+i*11,
					height / 2.5f,	getWidth(nameCount[0]),getHeight(nameCount[0]));
		}
		
	}
	private void drawScoreTime(SpriteBatch batch)
	{
		// Same layout as the classic row, one row lower at height/4.
		String scorePixel = String.valueOf(scoreTime);
		int scoreLength = scorePixel.length();

		for (int j = 0; j < scoreLength; j++)
		{
			batch.draw(scoreCount[scorePixel.charAt(j) - 48],
					width/1.7f+ j *  11, height / 4f, getWidth(scoreCount[0]),
					getHeight(scoreCount[0]));
		}
		
		String name =  nameTime.toUpperCase();
		
		for(int i= 0;i<name.length();i++)
		{
			batch.draw(nameCount[name.charAt(i)-65],width/3.9f+i*11,
					height / 4f,	getWidth(nameCount[0]),getHeight(nameCount[0]));
		}
		
	}

	@Override
	protected void setNewScreen()
	{
		// touch() puts the point off-screen when there is no fresh tap, so this fires only on a
		// new touch of the button.
		if(has(backRect))
		{
			SoundAssets.playClick();
			game.menu = new Menu(game);
			setNew(game.menu);
		}
	}

	@Override
	protected void disposed()
	{
		unload("scorepack");
	}

	@Override
	public void backKey()
	{
		
	}

	@Override
	public void slide(int startX, int startY, int endX, int endY)
	{
		
	}

	@Override
	protected void drawBounds()
	{
		
	}

	@Override
	protected void paused()
	{
		
	}

	@Override
	protected void resumed()
	{
		
	}

}
