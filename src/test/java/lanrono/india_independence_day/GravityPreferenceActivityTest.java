/*
 * Opens the settings screen the way a user would, by tapping the launcher's settings button and
 * starting the activity that its intent names. The tests then check the preference list: three
 * list choices followed by a sharing row with its icon. They check that the summaries follow the
 * saved values and newly set ones. They also check that the sharing row starts a chooser around a
 * plain-text send intent.
 */
package lanrono.india_independence_day;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class GravityPreferenceActivityTest {

	/**
	 * The cast fails unless the settings button's intent names this activity class, so each test
	 * also checks where that button leads.
	 */
	private static GravityPreferenceActivity openFromLauncher() throws Exception {
		return (GravityPreferenceActivity) Start.activity(Start.click(Start.launcher(), R.id.settings));
	}

	@Test
	public void listsTheChoicesAndTheSharingRow() throws Exception {
		GravityPreferenceActivity activity = openFromLauncher();
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();

		assertEquals(4, adapter.getCount());
		assertEquals("bubble", ((ListPreference) adapter.getItem(0)).getKey());
		assertEquals("background", ((ListPreference) adapter.getItem(1)).getKey());
		assertEquals("quantity", ((ListPreference) adapter.getItem(2)).getKey());
		// The fourth row is checked through its bound view, by its title text and by the resource
		// that its icon was created from.
		View row = adapter.getView(3, null, list);
		assertEquals("Share this wallpaper", ((TextView) row.findViewById(R.id.textView)).getText().toString());
		assertEquals(R.drawable.share, shadowOf(((ImageView) row.findViewById(R.id.imageView))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void summariesShowTheCurrentChoiceAndFollowChanges() throws Exception {
		GravityPreferenceActivity activity = openFromLauncher();
		String[] keys = { "bubble", "background", "quantity" };
		// Summaries take the form "title: entry". They are shown first for the values already
		// saved, then after each preference is set to "0"; bubble, for example, goes from Bubble 1
		// to Random.
		String[] saved = { "Bubble: Bubble 1", "Background: Background 2", "Quantity: Middle" };
		String[] chosen = { "Bubble: Random", "Background: Background 1", "Quantity: Few" };
		for (int i = 0; i < keys.length; i++) {
			ListPreference preference = (ListPreference) activity.findPreference(keys[i]);
			assertEquals(saved[i], preference.getSummary().toString());
			preference.setValue("0");
			assertEquals(chosen[i], preference.getSummary().toString());
		}
	}

	@Test
	public void sharingRowOpensAChooserForTheShareText() throws Exception {
		GravityPreferenceActivity activity = openFromLauncher();
		ListView list = activity.getListView();
		// Clicking row 3 through its bound view goes to the list's item handler, which must start
		// the chooser.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(activity.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Try this live wallpaper: https://play.google.com/store/apps/details?id=lanrono.india_independence_day",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
