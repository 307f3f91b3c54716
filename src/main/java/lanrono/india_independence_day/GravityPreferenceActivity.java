/*
 * Settings screen that loads its preference list from an XML resource, shows an ad banner, and
 * keeps the summaries of three list preferences in step with their stored values. On create it
 * reads each value from the default shared preferences, falling back to "1", and writes the
 * matching summary. It then listens for preference changes so that the right summary is rewritten,
 * and it removes that listener in onDestroy. A fourth, image-style preference opens a share
 * chooser when it is clicked.
 */
package lanrono.india_independence_day;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class GravityPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	
	private ListPreference list4Bubbles;
	
	private ListPreference list4Background;
	
	private ListPreference list4Quantity;
	
	private MyImagePreference shareToPreference;
	
	final String[] items = new String[]{"Take from camera", "Select from gallery"};
	public static Bitmap photo,bitmap,heart,finalBitmap;
	ImageView image;
	Uri mImageCaptureUri;
	Intent intent;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Preferences have to be added before the findPreference lookups further down, otherwise
        // those lookups find nothing.
        addPreferencesFromResource(R.xml.prefs);
        setContentView(R.layout.preference_main);
        AdView mAdView = (AdView) findViewById(R.id.adView);
		    // The emulator is marked as a test device, so ad requests made from it get test ads.
		    AdRequest adRequest = new AdRequest.Builder()
    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    		.build();
        mAdView.loadAd(adRequest);
     
        image = (ImageView) findViewById(R.id.imageView1);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // This registration is paired with the unregister call in onDestroy, so change callbacks
        // stop once the activity is destroyed.
        prefs.registerOnSharedPreferenceChangeListener(this);
        
        list4Bubbles = (ListPreference)findPreference("bubble");
        list4Background = (ListPreference)findPreference("background");
        list4Quantity = (ListPreference)findPreference("quantity");
        
        // A default of "1" gives the summary shown when nothing has been saved yet; for example,
        // quantity with no stored value shows the middle label.
        setBubblesSummary(prefs.getString("bubble", "1"));
        setBubblesQuantitySummary(prefs.getString("quantity", "1"));
        setBackgroundSummary(prefs.getString("background", "1"));
        
        
        shareToPreference = (MyImagePreference)findPreference("sharing");
        shareToPreference.setOnPreferenceClickListener(this);
        // The title and image are set directly as fields on the preference object after it is
        // looked up.
        shareToPreference.title = getResources().getString(R.string.paper_share_to);
        shareToPreference.mImage = R.drawable.share;
    }
    
    @Override
    protected void onDestroy() {
    	PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("bubble")) {
			// The summary reads the list preference's own value rather than the passed
			// preferences, and keys other than these three are ignored.
			setBubblesSummary(list4Bubbles.getValue());
		} else if (key.equals("quantity")) {
			setBubblesQuantitySummary(list4Quantity.getValue());
		} else if (key.equals("background")) {
			setBackgroundSummary(list4Background.getValue());
		}
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}




	/**
	 * Maps a stored value to a label. "0" gives the random label, "1" to "4" give the matching
	 * style, and any other string, such as "5" or "9", falls through to the fifth style. The value
	 * must not be null, because equals is called on it.
	 */
	private void setBubblesSummary(String val) {
		String bubbleStyle;
		
		if (val.equals("0")) {
			bubbleStyle = getString(R.string.random);
		} else if (val.equals("1")) {
			bubbleStyle = getString(R.string.bubble_1);
		} else if (val.equals("2")) {
			bubbleStyle = getString(R.string.bubble_2);
		} else if (val.equals("3")) {
			bubbleStyle = getString(R.string.bubble_3);
		} else if (val.equals("4")) {
			bubbleStyle = getString(R.string.bubble_4);
		} else {
			bubbleStyle = getString(R.string.bubble_5);
		}
		
		list4Bubbles.setSummary(getString(R.string.bubbles_summary_prefix) + ": " + bubbleStyle);
	}
	
	
	/**
	 * Three-way mapping: "0" gives few, "1" gives middle, and anything else, for example "2",
	 * gives large.
	 */
	private void setBubblesQuantitySummary(String val) {
		String bubbleQuantity;
		
		if (val.equals("0")) {
			bubbleQuantity = getString(R.string.few);
		} else if (val.equals("1")) {
			bubbleQuantity = getString(R.string.middle);
		} else {
			bubbleQuantity = getString(R.string.large);
		}
		
		list4Quantity.setSummary(getString(R.string.quantity_summary_prefix) + ": " + bubbleQuantity);
	}
	
	/**
	 * Stored values are one lower than the label numbers: "0" gives the first background and "4"
	 * the fifth. Any other value, such as "5", gives the sixth.
	 */
	private void setBackgroundSummary(String val) {
		String background;
		
		if (val.equals("0")) {
			background = getString(R.string.background_1);
		} else if (val.equals("1")) {
			background = getString(R.string.background_2);
		} else if (val.equals("2")) {
			background = getString(R.string.background_3);
		} else if (val.equals("3")) {
			background = getString(R.string.background_4);
		} else if (val.equals("4")) {
			background = getString(R.string.background_5);
		} else {
			background = getString(R.string.background_6);
		}
		
		list4Background.setSummary(getString(R.string.backgrounds_summary_prefix) + ": " + background);
	}

	/**
	 * The message body joins the prefix and content strings with no separator between them, and
	 * the chooser is titled with the activity's title.
	 */
	private void shareThisApp() {
		String subject, firstText, shareText;
		
		subject = getString(R.string.share_title);
		firstText = getString(R.string.share_text_prefix);
		shareText = getString(R.string.share_text_content);
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);  
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, firstText + shareText);
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}



	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == shareToPreference) {
			shareThisApp();
		}
		// Returning false leaves the click unconsumed, so the framework's default click handling
		// still runs.
		return false;
	}

	@Override
	public void onBackPressed() {
			// This and the two lifecycle overrides below only defer to the superclass.
			super.onBackPressed();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	
}
