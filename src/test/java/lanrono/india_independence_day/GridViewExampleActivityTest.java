/*
 * Opens the more-apps grid from the launcher's more button. It checks that the ten cells pair each
 * name with the expected icon, in order. It then checks that tapping a cell opens the store page
 * of the app at that position.
 */
package lanrono.india_independence_day;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridViewExampleActivityTest {

	@Test
	public void gridShowsTenEntriesAndATapOpensItsStorePage() throws Exception {
		GridViewExampleActivity activity = (GridViewExampleActivity) Start
				.activity(Start.click(Start.launcher(), R.id.more));
		GridView grid = activity.findViewById(R.id.gridView1);
		int[] icons = { R.drawable.shiva_project_icon, R.drawable.bubbles_project_icon,
				R.drawable.s5_water_icon, R.drawable.love_hearts_icon, R.drawable.lg_g3_icon,
				R.drawable.autumn_project_icon, R.drawable.cracked_icon,
				R.drawable.tsw_project_icon, R.drawable.s5_icon, R.drawable.love_finger };

		assertEquals(10, grid.getAdapter().getCount());
		for (int i = 0; i < icons.length; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			// Each cell's label must equal the grid's item at the same position, which ties the
			// row layout's text to getItem.
			assertEquals(grid.getItemAtPosition(i), ((TextView) cell.findViewById(R.id.textView)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) cell.findViewById(R.id.imageView))
					.getDrawable()).getCreatedFromResId());
		}
		assertEquals("Shiva Live Wallpaper", grid.getItemAtPosition(0));
		assertEquals("Love Touch Live Wallpaper", grid.getItemAtPosition(9));

		String store = "https://play.google.com/store/apps/details?id=lanrono.";
		// A null view is enough here because the page is chosen by position. The first and the
		// last position bound the list of ten.
		grid.performItemClick(null, 0, 0);
		Intent first = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, first.getAction());
		assertEquals(store + "shivalivewallpaper&hl=en", first.getDataString());
		grid.performItemClick(null, 9, 9);
		assertEquals(store + "love_touch_live_wallpaper&hl=en",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
