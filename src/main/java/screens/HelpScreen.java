/*
 * Shows two help pages side by side in world space and scrolls the shared camera between them.
 * Touching the next button scrolls right while rotating it, and the back area scrolls back. Any
 * other tap, or the BACK key, recentres the camera and returns to Menu. setNewScreen sets flags
 * that setRotationOfButton acts on each frame, so the order of calls in update matters.
 */
package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class HelpScreen extends AbstractScreen
{
	private TextureAtlas.AtlasRegion helpScreen1;
	private TextureAtlas.AtlasRegion helpScreen2;
	private TextureAtlas.AtlasRegion next;
	private Rectangle backRect;
	private Rectangle nextRect;
	float angle;
	/**
	 * At most one of isNext and isReverse is true, because setNewScreen clears the other when it
	 * sets one.
	 */
	private boolean isNext;
	private boolean isReverse;

	public HelpScreen(Game game)
	{
		super(game);
		backRect = new Rectangle();
		nextRect = new Rectangle();

	}

	@Override
	protected void tweenStart()
	{
	}

	@Override
	protected void loadAssets()
	{
		load("helpscreenpack");
	}

	@Override
	protected void declareAssets()
	{
		get("helpscreenpack");
		helpScreen1 = image("helpscreen1");
		helpScreen2 = image("helpscreen2");
		next = image("next");
	}

	@Override
	protected void init()
	{
		game.fruitAndroid.showOrLoadInterstitial();
		nextRect.set(width/1.15f,height/20,getWidth(next),getHeight(next));
		backRect.set(480+width/1.12f,height/30,getWidth(next),getHeight(next));
	}

	@Override
	protected void update()
	{
		touch();					// Polls user input with viewport translation
		checkTouch();
		setRotationOfButton();
		exitHelpScreen();
		checkBackKey();
	}
	private void checkBackKey()
	{
	  if(Gdx.input.isKeyPressed(Keys.BACK))
	  {
		  // The shared camera may have been scrolled, so it is recentred before Menu takes over.
		  game.camera.position.set(width/2,height/2,0);
		  setNew(new Menu(game));
	  }	
	}
	private void exitHelpScreen()
	{
		// A tap that hits neither button leaves the help screen.
		if(Gdx.input.justTouched()&&!has(nextRect)&&!has(backRect))
		{
			SoundAssets.playClick();
			game.camera.position.set(width/2,height/2,0);
			setNew(new Menu(game));
		}
	}

	private void setRotationOfButton()
	{
		if(isNext)
		{
			// From 0 the angle climbs in steps of 4 to 184, about a half turn; reversing steps it
			// down to -4.
			if(angle<=180)
			{
				angle+= 4;
			}
			game.camera.position.x+=10;
		}
		// Scrolling stops only when the camera x equals the target exactly, so the 10-unit steps
		// must land on 720 and on width/2.
		if(game.camera.position.x==720)
		{
			System.out.println(angle);
			isNext = false;
		}
		if(isReverse)
		{
			if(angle>=0)
			{
				angle-=4;
			}
			game.camera.position.x-=10;
		}
		if(game.camera.position.x==width/2)
		{
			isReverse = false;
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
		batch.draw(helpScreen1,0,0,width,height);
		batch.draw(helpScreen2,480,0,width,height);
		// Adding the camera's offset from centre keeps the button fixed on screen while the view
		// scrolls; it rotates about its own centre by angle.
		batch.draw(next,width/1.15f+game.camera.position.x-game.width/2,
				nextRect.y,nextRect.width/2,nextRect.height/2,
				nextRect.width,nextRect.height,1,
				1,angle);
	}

	@Override
	protected void setNewScreen()
	{
		if(has(nextRect))
		{
			SoundAssets.playClick();
			isNext = true;
			isReverse = false;
		}
		if(has(backRect))
		{
			SoundAssets.playClick();
			isReverse = true;
			isNext = false;
		}
	}

	@Override
	protected void disposed()
	{
		unload("helpscreenpack");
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
