/*
 * Holds a mutable 2D position whose x and y are read and written through getters and setters.
 */
package tween;

import com.badlogic.gdx.math.Vector2;

public class Particle {

	public Vector2 position = new Vector2();
	
	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public void setX(float x) {
		position.x = x;
	}

	public void setY(float y) {
		position.y = y;
	}

}
