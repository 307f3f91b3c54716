/*
 * Drives the wallpaper service with native graphics and renders each frame into an in-memory
 * bitmap, then reads pixels back to check the colours of the background and the objects. start()
 * builds the engine, installs a holder that hands out that bitmap, and walks the engine through
 * its create, surface and visibility calls before letting time pass. frames(n) advances the main
 * looper by n milliseconds. The motion state is read from UniverseManager's static lists, so the
 * tests see whatever the engine puts there.
 */
package lanrono.india_independence_day;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.android.internal.view.BaseSurfaceHolder;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import lanrono.love_Live_wallpaper.bean.GravityObject;
import lanrono.love_Live_wallpaper.bean.SpaceObject;
import lanrono.love_Live_wallpaper.core.UniverseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Plays the wallpaper host: binds the service, hands its engine a surface and runs frames. */
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeafFallingServiceTest {
	/**
	 * These are the pixel colours expected at an object's centre, indexed by bubble value minus
	 * one, so value 3 gives the third colour. BG_2 and BG_4 are the colours of backgrounds 2 and
	 * 4.
	 */
	private static final int[] OBJECT_COLOURS = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFFFF00FF };
	private static final int BG_2 = 0xFF206020, BG_4 = 0xFF606000;

	/**
	 * The application's display metrics fix the size of the frame bitmap.
	 */
	private final DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
	/** Twice the display's width, so that the edge of the scrolled background shows. */
	private final int width = 2 * display.widthPixels, height = display.heightPixels;
	private final Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private WallpaperService.Engine engine;
	/** How many calls to lockCanvas find the surface not ready yet, and how many canvases are locked. */
	private int notReady, locked;

	/**
	 * Locks the test's bitmap, cleared to transparent on every lock, so a frame's pixels are only
	 * what the engine drew. locked counts locks that have not been posted yet.
	 */
	private class Surface extends BaseSurfaceHolder {
		@Override
		public void onUpdateSurface() {
		}

		@Override
		public void onRelayoutContainer() {
		}

		@Override
		public boolean onAllowLockCanvas() {
			return true;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Canvas lockCanvas() {
			// While notReady is positive a lock returns null, as a surface that is not ready yet
			// would. The post-decrement means notReady = 1 fails just one lock.
			if (notReady-- > 0)
				return null;
			locked++;
			screen.eraseColor(0);
			return new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			locked--;
		}
	}

	private void start() {
		engine = Robolectric.buildService(LeafFallingService.class).create().get().onCreateEngine();
		Surface surface = new Surface();
		// The holder is set by reflection before any lifecycle call, so every later callback and
		// every lock goes to this holder.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mSurfaceHolder", surface);
		engine.onCreate(surface);
		engine.onSurfaceCreated(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		// Lets five milliseconds of main-looper time run, so that the first posted frame tasks
		// execute.
		frames(5);
	}

	private static void frames(int count) {
		// Runs each main-looper task that falls due within count milliseconds; the tests treat one
		// millisecond as one frame.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(count));
	}

	private static int live() {
		int live = 0;
		for (SpaceObject o : UniverseManager.spaceObjects) {
			if (!o.destroyed)
				live++;
		}
		return live;
	}

	private static SpaceObject lastLive() {
		// The search runs from the end with no lower bound, so it needs at least one live object.
		for (int i = UniverseManager.spaceObjects.size() - 1;; i--) {
			if (!UniverseManager.spaceObjects.get(i).destroyed)
				return UniverseManager.spaceObjects.get(i);
		}
	}

	private static double distance(SpaceObject o, float x, float y) {
		return Math.hypot(o.x - x, o.y - y);
	}

	/** The colour of the last frame at the first point of column x that no drawn object covers. */
	private int backgroundAt(int x) {
		// Walks down the column and skips any row inside a live object's square or the gravity
		// object's square, each with one pixel of margin.
		search: for (int y = 0; y < height; y++) {
			for (SpaceObject o : UniverseManager.spaceObjects) {
				if (!o.destroyed && Math.abs(o.x - x) <= o.radius + 1 && Math.abs(o.y - y) <= o.radius + 1)
					continue search;
			}
			// Only the first gravity object is checked; the tests assert that there is exactly
			// one.
			GravityObject g = UniverseManager.gravityObjects.get(0);
			if (Math.abs(g.x - x) > g.radius + 1 || Math.abs(g.y - y) > g.radius + 1)
				return screen.getPixel(x, y);
		}
		throw new AssertionError("column " + x + " is covered");
	}

	private int colourOf(SpaceObject o) {
		// Reads the pixel at the object's centre, with its coordinates truncated to int.
		return screen.getPixel((int) o.x, (int) o.y);
	}

	@Test
	public void drawsTheBackgroundAndObjectsMovingTowardTheCentre() {
		start();

		// The default settings give 70 live objects and one gravity object at the frame's centre.
		assertEquals(70, live());
		assertEquals(1, UniverseManager.gravityObjects.size());
		GravityObject centre = UniverseManager.gravityObjects.get(0);
		assertEquals(width / 2, centre.x, 0);
		assertEquals(height / 2, centre.y, 0);
		assertEquals(BG_2, backgroundAt(width / 2));
		assertEquals(OBJECT_COLOURS[0], colourOf(lastLive()));

		// The distances are summed over every object, destroyed or not, before and after 15 more
		// frames.
		double before = 0, after = 0;
		for (SpaceObject o : UniverseManager.spaceObjects)
			before += distance(o, centre.x, centre.y);
		frames(15);
		for (SpaceObject o : UniverseManager.spaceObjects)
			after += distance(o, centre.x, centre.y);
		assertTrue(after < before);

		// Take a column 10 px from the right edge. After scrolling to x offset 0.5 with step 0.25,
		// that column becomes empty (colour 0), while a column half a display width further left
		// still shows background 2.
		int edge = width - 10;
		assertEquals(BG_2, backgroundAt(edge));
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		frames(1);
		assertEquals(0, backgroundAt(edge));
		assertEquals(BG_2, backgroundAt(width - display.widthPixels / 2 - 10));
	}

	@Test
	public void savedChoicesSetCountAndImages() {
		// Quantity 0 gives 40 objects, and bubble 0 mixes the images, so all five colours appear.
		prefs.edit().putString("quantity", "0").putString("bubble", "0").commit();
		start();

		assertEquals(40, live());
		Set<Integer> colours = new HashSet<Integer>();
		for (SpaceObject o : UniverseManager.spaceObjects)
			colours.add(colourOf(o));
		assertEquals(5, colours.size());
		for (int colour : OBJECT_COLOURS)
			assertTrue(colours.contains(colour));
	}

	/** Puts the object at (x, y) at rest. */
	private static SpaceObject place(SpaceObject o, float x, float y) {
		o.x = x;
		o.y = y;
		o.velx = o.vely = 0;
		return o;
	}

	@Test
	public void touchPushesObjectsAwayUntilTheFingerLifts() {
		start();
		// left and right lie a quarter of the frame's width in from each side, and y is at
		// mid-height.
		float left = width / 4, right = 3 * width / 4, y = height / 2;
		SpaceObject first = place(lastLive(), left, y);
		// A press 10 px to the right of the resting object must push it more than 10 px to the
		// left within three frames.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + 10, y, 0));
		frames(3);
		assertTrue(first.x < left - 10);

		// Object 0 may already be destroyed, so it is revived to let updates move it again. A move
		// to 10 px below it must push it upward.
		SpaceObject second = place(UniverseManager.spaceObjects.get(0), right, y);
		second.destroyed = false;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, right, y + 10, 0));
		frames(3);
		assertTrue(second.y < y - 10);

		// After the lift the object is put back at rest, and it must drift less than 5 px in three
		// frames, which shows the push has stopped.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right, y + 10, 0));
		place(second, right, y);
		frames(3);
		assertTrue(distance(second, right, y) < 5);
	}

	@Test
	public void changedSettingsReachTheRunningWallpaper() {
		start();

		prefs.edit().putString("background", "3").putString("quantity", "2")
				.putString("bubble", "3").commit();
		// Background and bubble changes show on the next frame, but the count stays at 70. Only
		// after hiding and showing the engine does quantity 2 give 100 objects, with bubble 3
		// giving the third colour.
		frames(1);
		assertEquals(BG_4, backgroundAt(width / 2));
		assertEquals(70, live());

		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		frames(2);
		assertEquals(100, live());
		assertEquals(OBJECT_COLOURS[2], colourOf(lastLive()));
	}

	/** On this display the backgrounds need no scaling, so the engine must not recycle them. */
	@Test
	@Config(qualifiers = "w45dp-h160dp-mdpi")
	public void backgroundAtCanvasHeightSurvivesBeingReplaced() {
		start();
		// Switching to background 4 and back to background 2 must still leave background 2 drawn
		// on the next frame.
		prefs.edit().putString("background", "3").commit();
		prefs.edit().putString("background", "1").commit();
		frames(1);
		assertEquals(BG_2, backgroundAt(width / 2));
	}

	/** With the surface not ready when the engine measures it, no background is set and frames fail. */
	@Test
	public void failedFramesStillPostTheirCanvas() {
		// Makes the first lock fail. After start, every canvas that was locked has been posted, so
		// the count is back to zero.
		notReady = 1;
		start();
		assertEquals(0, locked);
	}

	@Test
	public void objectPushedOffTheScreenIsDestroyedAndNotDrawn() {
		start();
		SpaceObject object = lastLive();
		// A velocity of twice the frame's width carries the object past the right edge by more
		// than its radius.
		object.velx = 2 * width;
		frames(2);
		assertTrue(object.destroyed);

		// Drawn, it would now cover the whole screen.
		place(object, width / 2, height / 2).radius = width;
		// Destroyed objects are neither moved nor drawn, so x stays put and the centre column
		// still shows background 2.
		frames(2);
		assertEquals(width / 2, object.x, 0);
		assertEquals(BG_2, backgroundAt(width / 2));
	}
}
