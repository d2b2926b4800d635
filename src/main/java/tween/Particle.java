package tween;

import com.badlogic.gdx.math.Vector2;

/**
 * Position held in one vector, with each axis exposed separately so tweens can drive it.
 */
public class Particle {

	public Vector2 play = new Vector2();
	
	public float getX() {
		return play.x;
	}

	public float getY() {
		return play.y;
	}

	public void setX(float x) {
		play.x = x;
	}

	public void setY(float y) {
		play.y = y;
	}

}
