package com.swipe;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

/**
 * Draws the swipe trail kept by a SwipeHandler as white segments that thin out towards the oldest
 * point. render() is called between the batch's begin and end, so it draws only.
 */
public class MainSwipe {

	private final SpriteBatch batch;
	private final SwipeHandler handler;
	private final Texture dot;

	public MainSwipe(OrthographicCamera camera, SpriteBatch batch, SwipeHandler handler) {
		this.batch = batch;
		this.handler = handler;
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		dot = new Texture(pixmap);
		pixmap.dispose();
	}

	public void render() {
		for (int i = 1; i < handler.points.size; i++) {
			Vector3 from = handler.points.get(i - 1), to = handler.points.get(i);
			float length = Vector3.dst(from.x, from.y, 0, to.x, to.y, 0);
			float thickness = 4f * i / handler.points.size;
			float angle = MathUtils.atan2(to.y - from.y, to.x - from.x) * MathUtils.radiansToDegrees;
			batch.draw(dot, from.x, from.y - thickness / 2, 0, thickness / 2, length, thickness, 1, 1, angle, 0, 0, 1, 1,
					false, false);
		}
	}
}
