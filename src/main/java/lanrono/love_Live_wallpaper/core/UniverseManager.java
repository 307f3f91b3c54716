package lanrono.love_Live_wallpaper.core;

import java.util.ArrayList;
import java.util.List;

import lanrono.love_Live_wallpaper.bean.GravityObject;
import lanrono.love_Live_wallpaper.bean.SpaceObject;

/**
 * Holds the objects of the wallpaper and moves them one frame at a time: the gravity objects pull
 * the space objects, and the repulsor, while active, pushes them away.
 */
public class UniverseManager {
	/** Scales each pull and push per frame. */
	private static final float STRENGTH = 500;
	/** Softening distance in pixels, which keeps a pull finite at its centre. */
	private static final float SOFTENING = 20;

	public static final List<SpaceObject> spaceObjects = new ArrayList<SpaceObject>();
	public static final List<GravityObject> gravityObjects = new ArrayList<GravityObject>();
	private static final List<SpaceObject> spaceQueue = new ArrayList<SpaceObject>();
	private static final List<GravityObject> gravityQueue = new ArrayList<GravityObject>();

	public static float repulsorX, repulsorY, repulsorPower;
	public static boolean repulsorActive;

	public static void initialize() {
		spaceObjects.clear();
		gravityObjects.clear();
		spaceQueue.clear();
		gravityQueue.clear();
		repulsorActive = false;
	}

	public static void queueSpaceObject(SpaceObject so) {
		spaceQueue.add(so);
	}

	public static void queueGravityObject(GravityObject go) {
		gravityQueue.add(go);
	}

	public static void updateUniverse() {
		spaceObjects.addAll(spaceQueue);
		spaceQueue.clear();
		gravityObjects.addAll(gravityQueue);
		gravityQueue.clear();

		for (SpaceObject so : spaceObjects) {
			if (so.destroyed)
				continue;
			for (GravityObject go : gravityObjects) {
				if (!go.destroyed)
					accelerate(so, go.x, go.y, go.power);
			}
			if (repulsorActive)
				accelerate(so, repulsorX, repulsorY, -repulsorPower);
			so.x += so.velx;
			so.y += so.vely;
			if (so.x < -so.radius || so.x > ApplicationManager.SCREEN_W + so.radius
					|| so.y < -so.radius || so.y > ApplicationManager.SCREEN_H + so.radius)
				so.destroyed = true;
		}
	}

	/** Pulls so toward (x, y), or pushes it away for a negative power. */
	private static void accelerate(SpaceObject so, float x, float y, float power) {
		float dx = x - so.x;
		float dy = y - so.y;
		double d2 = dx * dx + dy * dy + SOFTENING * SOFTENING;
		float a = (float) (STRENGTH * power / (d2 * Math.sqrt(d2)));
		so.velx += a * dx;
		so.vely += a * dy;
	}
}
