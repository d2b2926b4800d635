package screens;

import base.Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

/**
 * Base for every screen. create() calls its steps in a fixed order, render() draws and then
 * updates, and all texture packs live under "assets/textures/".
 */
public abstract class AbstractScreen {

	protected Game game;
	protected float width,height;
	protected int option;
	protected int type;
	protected float time;
	
	public AbstractScreen(Game game)
	{
		this.game = game;
		width = game.width;
		height = game.height;
	}
	
	// calls to start the controlled game flow
	public void create()
	{
		// Order matters: declareAssets reads regions from the atlas that loadAssets waits for, and
		// init sizes rectangles from those regions. Reordering these steps leaves null regions.
		loadAssets();				// Loads assets into memory
		declareAssets();			// Declares respective assets
		tweenStart();				// Starts a specified tween animation
		init();						// Initializes controls / variables etc
	}
	
	protected void setNew(AbstractScreen newScreen)
	{
		// The outgoing screen is disposed, unloading its pack, before the game switches to the new
		// screen.
		dispose();
		game.set(newScreen);
	}
	
	// In our game we store game considerations in the update rather than render
	public void render()
	{
		game.batcher.begin();
		drawImages(game.batcher);				// using a supplied spritebatch for our drawImage methods
		game.batcher.end();
		
		// This runs after batcher.end(), so drawBounds must not draw through the shared batch.
		drawBounds();							// ***debugging***
		// Update comes after drawing, so a screen switch made here takes effect after this frame
		// has been drawn.
		update();								// updates would occur here
	}
	public abstract void backKey();
	protected abstract void drawImages(SpriteBatch batch);
	protected abstract void drawBounds();		// ***debugging***
	protected abstract void update();

	public abstract void slide(int startX,int startY,int endX,int endY);
	
	public void pause()
	{
		paused();
	}
	protected abstract void paused();
	
	public void resume()
	{
		// Asset manager handles if loaded or not
		loadAssets();
		declareAssets();
		resumed();
	}
	protected abstract void resumed();
	
	public void dispose()
	{
		disposed();
	}
	protected abstract void disposed();
	
	protected void load(String file)
	{
		// if isLoaded packname in directory
		if (!game.manager.isLoaded("assets/textures/" + file))
		{
			game.manager.load("assets/textures/" + file, TextureAtlas.class);
			// finishLoading blocks until the atlas is ready, so get() can follow immediately.
			game.manager.finishLoading();
		}
	}
	protected abstract void loadAssets();
	
	// get assets minus the file location
	protected void get(String file)
	{
		// game.atlas is shared by all screens, so image() reads from whichever pack get() set
		// last. Call get() before any image().
		game.atlas = game.manager.get("assets/textures/" + file, TextureAtlas.class);
	}
	// declare assets minus the file location
	protected abstract void declareAssets();
	// Define game objects and variables
	protected abstract void init();
	// allows for tween animation to be used
	protected abstract void tweenStart();
	// finds a region in the current atlas
	protected TextureAtlas.AtlasRegion image(String image)
	{
		return game.atlas.findRegion(image);
	}
	protected void bounds(Rectangle bounds)
	{
	}
	protected void draw(TextureAtlas.AtlasRegion image,Rectangle bounds)
	{
		game.batcher.draw(image, bounds.x, bounds.y, bounds.width,bounds.height);
	}
	protected abstract void setNewScreen();
	protected void touch()
	{
		// Reset every poll to a point off screen, so has() matches only on the frame a touch
		// starts.
		game.touch.set(-10,-10,-10);
		// If touched get x,y project through camera
		// cast touch to projection for response in simulation
		if(Gdx.input.justTouched())
		{
			// unproject turns screen pixels, with y pointing down, into camera world coordinates.
			game.camera.unproject(game.touch.set(Gdx.input.getX(),Gdx.input.getY(),0));
		}
	}
	protected abstract void checkTouch();
	protected boolean has(Rectangle bounds)
	{
		if (bounds.contains(game.touch.x, game.touch.y))
		{
			return true;
		}
		return false;
	}
	// allows release of memory to device
	protected void unload(String pack)
	{
		game.manager.unload("assets/textures/" + pack);
	}
	
	public float getHeight(TextureAtlas.AtlasRegion image)
	{
		// Regions are sized for a 480-high layout. For example, a 60 px region on a 960-high game
		// gives 120.
		return image.getRegionHeight() * game.height / 480f;
	}

	public float getWidth(TextureAtlas.AtlasRegion image)
	{
		// Same scaling against an 800-wide layout. For example, 100 px at 1600 wide gives 200.
		return image.getRegionWidth() * game.width / 800f;
	}
}
