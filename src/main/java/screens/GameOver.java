/*
 * Shows the end-of-round result: the score and combo from game.gamePlay count up from zero on
 * screen, and the best score for the current mode is drawn beside them. Each frame,
 * AbstractScreen.render draws through drawImages, which also advances both counters, and then
 * update polls the touch and checks the two buttons. Once both counters reach their final values,
 * the stored best for the active mode is compared with the new score, and if it is beaten the name
 * prompt is opened once. Restart builds a fresh GamePlay and Home builds a StartOptionScreen;
 * either way setNew disposes this screen, which unloads its atlas.
 */
package screens;

import base.Game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import legacy.GamePrefs;

public class GameOver extends AbstractScreen
{
	/**
	 * Score shown so far; it climbs toward gameScore and, with displayedCombo, decides when the
	 * name prompt check runs.
	 */
	private int displayedScore;
	private Rectangle restartRect;
	private Rectangle homeRect;
	private TextureAtlas.AtlasRegion[] scoreCount;
	private TextureAtlas.AtlasRegion gameOverBg, gameOverScreen,restart,home;
	/**
	 * Set after the name prompt check so that check runs only once for this screen.
	 */
	private boolean isNameChecked;
	private int gameScore;
	private int gameCombo;
	private int displayedCombo;
	/**
	 * Value of game.deltaTime after which the shown combo may step up again.
	 */
	private float nextComboTime;
	/**
	 * Both start as the round's score; drawImages shows one of them only when it beats the stored
	 * best for its mode.
	 */
	private int highScoreClassic;
	private int highScoreTime;
	

	public GameOver(Game game)
	{
		super(game);
		homeRect = new Rectangle();
		restartRect = new Rectangle();
		// One region per digit, indexed 0 to 9.
		scoreCount = new TextureAtlas.AtlasRegion[10];

	}

	@Override
	protected void tweenStart()
	{

	}

	@Override
	protected void loadAssets()
	{
		load("gameoverpack");
	}

	@Override
	protected void declareAssets()
	{
		get("gameoverpack");
		gameOverBg = image("gameoverbg");
		gameOverScreen = image("gameoverscreen");
		restart = image("restart");
		home = image("home");
		// Digit regions are named score0 to score9, so the index equals the digit.
		for(int i = 0;i<10;i++)
		{
			scoreCount[i] = image("score"+i);
		}
	}

	@Override
	protected void init()
	{
		// Button sizes come from getWidth and getHeight, which scale each region against an 800 by
		// 480 layout.
		homeRect.set(width/9f,height/5,getWidth(home),getHeight(home));
		restartRect.set(width/1.22f,height/5.2f,getWidth(restart),getHeight(restart));
		gameScore = game.gamePlay.score;
		gameCombo = game.gamePlay.gameCombo;
		// Starting from the current value means the first combo step waits until game.deltaTime
		// grows past it.
		nextComboTime = game.deltaTime;
		highScoreClassic = gameScore;
		highScoreTime = gameScore;
	}

	@Override
	protected void update()
	{
		touch();					// Polls user input with viewport translation
		checkTouch();				// checks if touch has / hit the respective bounds
	}

	@Override
	protected void checkTouch()
	{
		setNewScreen();
	}

	@Override
	protected void drawImages(SpriteBatch batch)
	{
		batch.draw(gameOverBg, 0,0,width,height);
		batch.draw(gameOverScreen, width/12 ,height/8 ,getWidth(gameOverScreen),getHeight(gameOverScreen));
		batch.draw(home, homeRect.x,homeRect.y,homeRect.width,homeRect.height);
		batch.draw(restart, restartRect.x,restartRect.y,restartRect.width,restartRect.height);
		drawScore(batch);
		drawCombo(batch);	
		// enter name
		if (!isNameChecked&&displayedScore == gameScore&&displayedCombo==gameCombo)
		{
               if(game.loadassets.isClassicMode)
               {
            	   if(GamePrefs.getScoreClassic()<gameScore)
            	   {
            		   game.fruitAndroid.enterName(game.loadassets.isClassicMode,gameScore);
            	   }   
               }
               else
               {
            	   if(GamePrefs.getScoreTime()<gameScore)
            	   {
            		   game.fruitAndroid.enterName(game.loadassets.isClassicMode,gameScore);
            	   } 
               }
			isNameChecked = true;
		}
		// draw hiscore
		if(game.loadassets.isClassicMode)
		{
			if(GamePrefs.getScoreClassic()<highScoreClassic)
			{
				   String scorePixel = String.valueOf(highScoreClassic);
					int scoreLength = scorePixel.length();
		
					for (int j = 0; j < scoreLength; j++)
					{
						// Subtracting 48, the code of '0', turns each digit character into its
						// scoreCount index.
						batch.draw(scoreCount[scorePixel.charAt(j) - 48],
								width/2.3f+ j * 15f, height / 4.3f, getWidth(scoreCount[0]),
								getHeight(scoreCount[0]));
					}	
			}
			else
			{
				  String scorePixel = String.valueOf(GamePrefs.getScoreClassic());
					int scoreLength = scorePixel.length();
		
					for (int j = 0; j < scoreLength; j++)
					{
						batch.draw(scoreCount[scorePixel.charAt(j) - 48],
								width/2.3f+ j * 15f, height / 4.3f, getWidth(scoreCount[0]),
								getHeight(scoreCount[0]));
					}	
			}
		}
		else
		{
			if(GamePrefs.getScoreTime()<highScoreTime)
			{
				   String scorePixel = String.valueOf(highScoreTime);
					int scoreLength = scorePixel.length();
		
					for (int j = 0; j < scoreLength; j++)
					{
						batch.draw(scoreCount[scorePixel.charAt(j) - 48],
								width/2.3f+ j * 15f, height / 4.3f, getWidth(scoreCount[0]),
								getHeight(scoreCount[0]));
					}	
			}
			else
			{
				  String scorePixel = String.valueOf(GamePrefs.getScoreTime());
					int scoreLength = scorePixel.length();
		
					for (int j = 0; j < scoreLength; j++)
					{
						batch.draw(scoreCount[scorePixel.charAt(j) - 48],
								width/2.3f+ j * 15f, height / 4.3f, getWidth(scoreCount[0]),
								getHeight(scoreCount[0]));
					}
			}
		}
		
	}

	private void drawCombo(SpriteBatch batch)
	{
		
	
			// Adds one to the shown combo at most once per 0.07 of game.deltaTime, so a combo of
			// 10 needs ten steps spread over at least 0.7.
			if(displayedCombo<gameCombo)
			{
				if(nextComboTime<game.deltaTime)
				{
				   displayedCombo++;
				   nextComboTime = game.deltaTime+0.07f;	
				}
			}
			
			String scorePixel = String.valueOf(displayedCombo);
			int scoreLength = scorePixel.length();

			for (int j = 0; j < scoreLength; j++)
			{
				batch.draw(scoreCount[scorePixel.charAt(j) - 48],
						width/1.5f+ j * 15, height / 2.7f, getWidth(scoreCount[0]),
						getHeight(scoreCount[0]));
			}		
	}

	private void drawScore(SpriteBatch batch)
	{
		
			if(displayedScore<gameScore)
			{
				// Steps by a hundredth of the score, at least 1: a score of 250 steps by 2 and is
				// reached after 125 frames, and a score of 50 steps by 1 over 50 frames.
				displayedScore+=Math.max(1, gameScore/100);
				// never count past the final score
				if(displayedScore>gameScore)
				{
					displayedScore = gameScore;
				}
			}
			String scorePixel = String.valueOf(displayedScore);
			int scoreLength = scorePixel.length();

			for (int j = 0; j < scoreLength; j++)
			{
				batch.draw(scoreCount[scorePixel.charAt(j) - 48],
						width/4.1f+ j *  15, height / 2.7f, getWidth(scoreCount[0]),
						getHeight(scoreCount[0]));
			}
	}

	@Override
	protected void setNewScreen()
	{
		// touch() parks the point at -10,-10 unless the screen was just touched, so these checks
		// fire only on a fresh tap.
		if (has(restartRect))
		{
			SoundAssets.playClick();
			// Resets the shared round state and timing fields before handing over; setNew then
			// disposes this screen, which unloads its atlas.
			game.gamePlay  = new GamePlay(game);
			game.gamePlay.score = 0;
			game.loadingScreenDelta = 0;
			game.startDelta = 0;
			game.gamePlay.gameCombo = 0;
			displayedCombo = 0;
			displayedScore = 0;
			setNew(game.gamePlay);
			game.fruitAndroid.showOrLoadInterstitial();
		}
		if (has(homeRect))
		{
			SoundAssets.playClick();
			// Home resets the same timing fields but leaves game.gamePlay as it is.
			game.startOptionScreen = new StartOptionScreen(game);
			displayedCombo = 0;
			displayedScore = 0;
			game.loadingScreenDelta = 0;
			game.startDelta = 0;
			setNew(game.startOptionScreen);
			game.fruitAndroid.showOrLoadInterstitial();
		}
	}

	@Override
	protected void disposed()
	{
		// Pairs with load in loadAssets and runs through setNew when leaving the screen.
		unload("gameoverpack");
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
