package com.swipe;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Keeps the last points of the current drag, in world coordinates, for MainSwipe to draw. A new
 * touch starts a new trail and lifting the finger clears it.
 */
public class SwipeHandler extends InputAdapter {

	private final int maxPoints;
	private final OrthographicCamera camera;
	final Array<Vector3> points = new Array<Vector3>();

	public SwipeHandler(int maxPoints, OrthographicCamera camera) {
		this.maxPoints = maxPoints;
		this.camera = camera;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		points.clear();
		return touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		points.add(camera.unproject(new Vector3(screenX, screenY, 0)));
		// Only the newest points are kept, so the trail follows the finger.
		if (points.size > maxPoints)
			points.removeIndex(0);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		points.clear();
		return true;
	}
}
