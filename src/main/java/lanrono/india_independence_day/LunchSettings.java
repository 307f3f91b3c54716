/*
 * Shows the wallpaper's launcher screen. It loads a banner ad and starts looping scale animations
 * on four image buttons. It then wires buttons to open store listing pages through ACTION_VIEW,
 * the settings activity, the live wallpaper picker and a grid activity.
 */
package lanrono.india_independence_day;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LunchSettings extends Activity {

	ImageButton shivaButton2, shivaButton1, shivaText2, shivaText1;
	/**
	 * Static, so the loaded animations outlive any one activity instance; shake drives the first
	 * button-and-text pair and shake1 the second.
	 */
	static Animation shake, shake1;

	Button setings, rating, setas, more;
	/**
	 * Request code that the set-as button passes to startActivityForResult.
	 */
	protected static final int REQUEST_SET_LIVE_WALLPAPER = 0;
	Uri uri;
	private InterstitialAd interstitial;
	private boolean interstitialCanceled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunchsettings);
		setings = (Button) findViewById(R.id.settings);
		rating = (Button) findViewById(R.id.rate);

		// AdMob
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Requests made from an emulator are marked as coming from a test device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

		// Buttons
		shivaButton1 = (ImageButton) findViewById(R.id.shivaButton);
		shivaText1 = (ImageButton) findViewById(R.id.shivaShakeText);
		shivaButton2 = (ImageButton) findViewById(R.id.ImageButton01);
		shivaText2 = (ImageButton) findViewById(R.id.ImageButton02);

		shake = AnimationUtils.loadAnimation(this, R.anim.scale);
		shake1 = AnimationUtils.loadAnimation(this, R.anim.scale1);
		shivaButton1.startAnimation(shake);
		shivaText1.startAnimation(shake);
		shivaButton2.startAnimation(shake1);
		shivaText2.startAnimation(shake1);

		// On Click Events
		shivaButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the listing with any app that handles ACTION_VIEW for this address.
				uri = Uri
						.parse("https://play.google.com/store/apps/details?id=lanrono.galaxy_s4_live_wallpaper");

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(uri);
				startActivity(i);
			}
		});

		shivaButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uri = Uri
						.parse("https://play.google.com/store/apps/details?id=lanrono.love_Live_wallpaper");

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(uri);
				startActivity(i);

			}
		});
		setings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens GravityPreferenceActivity, where the saved choices that the wallpaper
				// engine reads are edited.
				Intent preferenceintent = new Intent(getApplicationContext(),
						GravityPreferenceActivity.class);
				startActivity(preferenceintent);
			}
		});
		rating.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				rateIt();

			}

			// Private to the anonymous listener, so only this button's click reaches it.
			private void rateIt() {
				Uri urlstr = Uri
						.parse("https://play.google.com/store/apps/details?id=lanrono.india_independence_day");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(urlstr);
				startActivity(i);

			}

		});
		setas = (Button) findViewById(R.id.setas);
		setas.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				// Above API 15, the picker opens directly on LeafFallingService; older releases
				// get the general live wallpaper chooser.
				if (Build.VERSION.SDK_INT > 15) {
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					// The ComponentName uses the Java package as the application package, so the
					// application id must equal lanrono.india_independence_day.
					intent.putExtra(
							WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(LeafFallingService.class.getPackage().getName(),
									LeafFallingService.class.getCanonicalName()));
				} else {
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				}

				startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER);
			}
		});

		more = (Button) findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						GridViewExampleActivity.class);
				startActivity(i);
			}
		});

	}

}
