package lanrono.india_independence_day;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A preference row that shows an image beside its title. The activity sets both fields before the
 * list binds its rows.
 */
@SuppressWarnings("deprecation")
public class MyImagePreference extends Preference {

	public String title;
	public int mImage;

	public MyImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.my_image_preference);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((TextView) view.findViewById(R.id.textView)).setText(title);
		((ImageView) view.findViewById(R.id.imageView)).setImageResource(mImage);
	}
}
