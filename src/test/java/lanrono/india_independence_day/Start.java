package lanrono.india_independence_day;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts activities as Android does: the class that an intent names, with that intent. */
final class Start {

	static Activity activity(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(
				intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static LunchSettings launcher() throws Exception {
		return (LunchSettings) activity(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("lanrono.india_independence_day"));
	}

	/** Clicks the view and returns the intent that the click started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
