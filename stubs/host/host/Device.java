// Stand-in for the phone: its GPU, its GL thread and its touch screen and keys. It launches
// FruitWorld on Robolectric, hands libGDX a GL that only gives out ids, and plays the GL thread's part.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import base.Game;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.vellabex.fruit3d.world.FruitWorld;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {

	public static final int WIDTH = 800, HEIGHT = 480;

	public final ActivityController<FruitWorld> controller;
	public final FruitWorld activity;
	public final Game game;
	private final AndroidGraphics graphics;
	private final GL10 gl = (GL10) gl();
	private long downTime;

	/** Launches FruitWorld and shows the surface, which creates the game. */
	public Device() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(FruitWorld.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) gl);
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		game = (Game) activity.getApplicationListener();
	}

	/** A GL20 (and GL10) that hands out ids, reports every shader compiled and linked, and draws nothing. */
	static Object gl() {
		AtomicInteger ids = new AtomicInteger();
		return Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glGetString":
						return "OpenGL ES 2.0 stand-in";
					case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
					case "glCreateShader": case "glCreateProgram":
						return ids.incrementAndGet();
					case "glGenTextures": case "glGenBuffers":
						if (args[1] instanceof IntBuffer)
							for (int i = 0; i < (int) args[0]; i++)
								((IntBuffer) args[1]).put(i, ids.incrementAndGet());
						break;
					case "glGetShaderiv": case "glGetProgramiv":
						// Compiled and linked, with no active attributes or uniforms to list.
						int name = (int) args[1];
						((IntBuffer) args[2]).put(0, name == GL20.GL_ACTIVE_ATTRIBUTES || name == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
						break;
					case "glGetIntegerv":
						if (args[1] instanceof IntBuffer)
							((IntBuffer) args[1]).put(0, 16);
						break;
					}
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : type == String.class ? "" : null;
				});
	}

	/** Plays n frames, 16 ms of real time each (libGDX times frames by the clock), running what was posted to the main thread between them. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long start = System.nanoTime();
			graphics.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			long left = 16 - (System.nanoTime() - start) / 1000000;
			try {
				if (left > 0)
					Thread.sleep(left);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void seconds(float seconds) {
		frames(Math.round(seconds * 60));
	}

	private View view() {
		return graphics.getView();
	}

	private void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at screen pixels (origin top left). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A tap on a point of the game's world (480 wide, origin bottom left). */
	public void tapWorld(float x, float y) {
		tap(x * WIDTH / game.width, HEIGHT - y * HEIGHT / game.height);
	}

	/** A quick swipe in small steps, all within one frame. */
	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int steps = Math.max(1, (int) (Math.hypot(x2 - x1, y2 - y1) / 8));
		for (int i = 1; i <= steps; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		frames(1);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/** Presses and releases a key, held for 7 frames (112 ms), as a quick press. */
	public void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(7);
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	/** Reads a field that the game keeps to itself, to tell what the user sees. */
	public static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		throw new IllegalArgumentException(name);
	}
}
