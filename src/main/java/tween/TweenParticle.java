/*
 * Lets the tween engine read and write a Particle's position through the float arrays the engine
 * passes. Type 1 animates x, type 2 animates y and type 3 animates both.
 */
package tween;

import aurelienribon.tweenengine.TweenAccessor;

public class TweenParticle implements TweenAccessor<Particle> {

	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	public static final int POSITION_XY = 3;

	@Override
	public int getValues(Particle target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_X:
			returnValues[0] = target.getX();
			return 1;
		case POSITION_Y:
			returnValues[0] = target.getY();
			return 1;
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		default:
			// Unknown tween types report -1 values and write nothing to the array.
			return -1;
		}
	}

	@Override
	public void setValues(Particle target, int tweenType, float[] newValues) {
		// An unknown tween type leaves the particle unchanged.
		switch (tweenType) {
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		case POSITION_Y:
			target.setY(newValues[0]);
			break;
		case POSITION_XY:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		}

	}
}
