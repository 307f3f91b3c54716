/*
 * Tests UniverseManager's frame update directly, on a 1000 by 1000 screen. Queued objects must
 * join only on the next update. The pull toward a gravity object and the repulsor's push must
 * scale with power and fall with distance. Objects that leave the screen must be destroyed and
 * then stay where they are. Each force case measures the velocity that one frame gives a fresh
 * object at rest.
 */
package lanrono.love_Live_wallpaper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import lanrono.love_Live_wallpaper.bean.GravityObject;
import lanrono.love_Live_wallpaper.bean.SpaceObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniverseManagerTest {

	@Before
	public void emptyScreen() {
		// The manager's lists are static, so each test empties them first and fixes the screen
		// size that the off-screen check uses.
		UniverseManager.initialize();
		ApplicationManager.SCREEN_W = 1000;
		ApplicationManager.SCREEN_H = 1000;
	}

	private static SpaceObject object(float x, float y) {
		// A null context and bitmap are enough because only draw uses the bitmap. The radius of 5
		// sets the margin past the screen edge.
		SpaceObject so = new SpaceObject(null, null, "1");
		so.x = x;
		so.y = y;
		so.radius = 5;
		return so;
	}

	/** The velocity that one frame gives an object at rest at (x, y). */
	private static float[] velocityAfterOneFrame(float x, float y) {
		SpaceObject so = object(x, y);
		UniverseManager.queueSpaceObject(so);
		UniverseManager.updateUniverse();
		// The probe is removed so that each call leaves the list as it found it.
		UniverseManager.spaceObjects.remove(so);
		return new float[] { so.velx, so.vely };
	}

	private static void gravity(float power) {
		// Replaces any earlier gravity object, so exactly one pulls, from the screen's centre.
		UniverseManager.gravityObjects.clear();
		GravityObject go = new GravityObject();
		go.x = 500;
		go.y = 500;
		go.power = power;
		UniverseManager.gravityObjects.add(go);
	}

	@Test
	public void queuedObjectsJoinOnTheNextUpdateAndInitializeEmptiesAll() {
		UniverseManager.queueSpaceObject(object(1, 1));
		UniverseManager.queueGravityObject(new GravityObject());
		assertTrue(UniverseManager.spaceObjects.isEmpty());
		UniverseManager.updateUniverse();
		assertEquals(1, UniverseManager.spaceObjects.size());
		assertEquals(1, UniverseManager.gravityObjects.size());

		UniverseManager.queueSpaceObject(object(2, 2));
		UniverseManager.repulsorActive = true;
		UniverseManager.initialize();
		UniverseManager.updateUniverse();
		assertTrue(UniverseManager.spaceObjects.isEmpty());
		assertTrue(UniverseManager.gravityObjects.isEmpty());
		assertFalse(UniverseManager.repulsorActive);
	}

	@Test
	public void pullPointsToTheGravityObjectGrowsWithPowerAndFallsWithDistance() {
		gravity(10);
		// At (400, 500) the centre lies 100 px to the right. d2 = 10000 + 400 = 10400, and a = 500
		// * 10 / (10400 * 101.98) ≈ 0.0047, so velx ≈ 0.47 and vely = 0.
		float[] near = velocityAfterOneFrame(400, 500);
		assertTrue(near[0] > 0);
		assertEquals(0, near[1], 0);
		assertTrue(velocityAfterOneFrame(200, 500)[0] < near[0]);
		float[] centre = velocityAfterOneFrame(500, 500);
		// At the centre dx and dy are 0 while softening keeps d2 at 400, so the velocity is
		// exactly 0 instead of coming from a division by zero.
		assertEquals(0, centre[0], 0);
		assertEquals(0, centre[1], 0);
		gravity(20);
		assertTrue(velocityAfterOneFrame(400, 500)[0] > near[0]);
	}

	@Test
	public void repulsorPushesAwayWhileActive() {
		UniverseManager.repulsorX = 500;
		UniverseManager.repulsorY = 500;
		UniverseManager.repulsorPower = 50;
		// While the repulsor is inactive, it adds no velocity.
		assertEquals(0, velocityAfterOneFrame(500, 400)[1], 0);

		UniverseManager.repulsorActive = true;
		float near = velocityAfterOneFrame(500, 400)[1];
		// The push is the pull with its power negated, so an object 100 px above the repulsor
		// moves toward smaller y.
		assertTrue(near < 0);
		assertTrue(velocityAfterOneFrame(500, 200)[1] > near);
		UniverseManager.repulsorPower = 100;
		assertTrue(velocityAfterOneFrame(500, 400)[1] < near);
	}

	@Test
	public void objectLeavingTheScreenByMoreThanItsRadiusIsDestroyedAndStops() {
		// Both objects start 10 px from the right edge at 1000. With velx 20 one reaches 1010,
		// past 1000 + radius 5, and is destroyed. With velx 14 the other reaches 1004 and stays.
		SpaceObject leaving = object(990, 500);
		leaving.velx = 20;
		SpaceObject edge = object(990, 500);
		edge.velx = 14;
		UniverseManager.queueSpaceObject(leaving);
		UniverseManager.queueSpaceObject(edge);
		UniverseManager.updateUniverse();

		assertTrue(leaving.destroyed);
		assertFalse(edge.destroyed);
		UniverseManager.updateUniverse();
		// Later updates skip destroyed objects, so x stays at 1010.
		assertEquals(1010, leaving.x, 0);
	}
}
