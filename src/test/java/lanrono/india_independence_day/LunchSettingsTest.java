/*
 * Checks the launcher screen that the package's launch intent opens: its ad view, its four
 * animated image buttons, its four labelled buttons, and where each tap leads. The store links and
 * rate open view intents for store pages. Set as wallpaper asks the system to preview the declared
 * wallpaper service. Settings and more start the app's own screens.
 */
package lanrono.india_independence_day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunchSettingsTest {

	@Test
	public void launchIntentOpensLauncherScreen() throws Exception {
		LunchSettings activity = Start.launcher();

		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// Each image button must have a drawable and an animation attached.
		for (int id : new int[] { R.id.shivaButton, R.id.shivaShakeText,
				R.id.ImageButton01, R.id.ImageButton02 }) {
			ImageButton button = activity.findViewById(id);
			assertNotNull(button.getDrawable());
			assertNotNull(button.getAnimation());
		}
		String[] labels = { "Settings", "Rate", "Set as wallpaper", "More" };
		int[] ids = { R.id.settings, R.id.rate, R.id.setas, R.id.more };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(labels[i], ((Button) activity.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void storeLinksOpenTheirPages() throws Exception {
		LunchSettings activity = Start.launcher();
		String store = "https://play.google.com/store/apps/details?id=lanrono.";
		// These pair with ids by index: the two image buttons open other apps' pages, and rate
		// opens this app's own page.
		String[] apps = { "galaxy_s4_live_wallpaper", "love_Live_wallpaper", "india_independence_day" };
		int[] ids = { R.id.shivaButton, R.id.ImageButton01, R.id.rate };
		for (int i = 0; i < ids.length; i++) {
			Intent intent = Start.click(activity, ids[i]);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(store + apps[i], intent.getDataString());
		}
	}

	@Test
	public void setAsWallpaperPreviewsTheDeclaredService() throws Exception {
		LunchSettings activity = Start.launcher();
		Intent intent = Start.click(activity, R.id.setas);

		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		ComponentName component = intent
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		// The preview intent must name the service in flattened package/class form.
		assertEquals("lanrono.india_independence_day/lanrono.india_independence_day.LeafFallingService",
				component.flattenToString());
		// Resolving the service with its metadata checks the manifest. The service must require
		// the bind-wallpaper permission, and its wallpaper info must name
		// GravityPreferenceActivity as settings, the screen that the settings button also opens.
		ResolveInfo service = activity.getPackageManager().resolveService(
				new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(component),
				PackageManager.GET_META_DATA);
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, service.serviceInfo.permission);
		assertEquals(GravityPreferenceActivity.class.getName(),
				new WallpaperInfo(activity, service).getSettingsActivity());
	}

	@Test
	public void settingsAndMoreOpenTheirScreens() throws Exception {
		LunchSettings activity = Start.launcher();

		assertEquals(GravityPreferenceActivity.class.getName(),
				Start.click(activity, R.id.settings).getComponent().getClassName());
		assertEquals(GridViewExampleActivity.class.getName(),
				Start.click(activity, R.id.more).getComponent().getClassName());
	}
}
