/*
 * Shows a grid of ten other wallpaper apps, each with a name and an icon, below an ad banner, and
 * opens the store listing of the app that is tapped. onCreate loads the ad, fills two parallel
 * lists through prepareList, hands them to GridviewAdapter and attaches a click listener. The
 * listener turns the grid position into a store URI held in the uri field and starts a view intent
 * for it. The switch cases, the names and the icons must therefore stay in the same order.
 */
package lanrono.india_independence_day;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class GridViewExampleActivity extends Activity {
	
	private ArrayList<String> listName;
	private ArrayList<Integer>listIcon;
	private GridView gridView;
	private GridviewAdapter mAdapter;
	/**
	 * The click switch sets this field and the view intent reads it straight afterwards; it is a
	 * field so that the anonymous listener can assign it.
	 */
	Uri uri;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview);
            
        AdView mAdView = (AdView) findViewById(R.id.adView);
    		AdRequest adRequest = new AdRequest.Builder()
    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    		.build();
		   
        mAdView.loadAd(adRequest);
        
        // Must run before the adapter is built, because the adapter is given the two lists that
        // this call fills.
        prepareList();
        
        mAdapter = new GridviewAdapter(this, listName, listIcon);
		gridView = (GridView)findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Position i opens the listing for name i in prepareList. For example, tapping the
				// fourth cell (position 3) opens the listing for the fourth name.
				switch (position) { 
				
				case 0 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=lanrono.shivalivewallpaper&hl=en");
					break;
				case 1 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=lanrono.galaxy_s4_s5_live_wallpaper&hl=en");
					break;
				case 2 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=latest.hd.live_wallpapers.galaxy_s5_water_live_wallpaper&hl=en");
					break;
					
				case 3 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=lanrono.love_hearts_live_wallpaper&hl=en");
					break;
					
				case 4 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=lanrono.lg_g3_Live_Wallpaper&hl=en");
					break;
				case 5 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=lanrono.autumn_live_wallpaper&hl=en");
					break;
				case 6 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=latest.hd.live.wallpapers.cracked_screen_live_wallpaper&hl=en");
					break;
				case 7 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=latest.hd.live_wallpapers.transparent_screen_live_wallpaper&hl=en");
					break;
				case 8 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=latest.hd.live.wallpapers.galaxy_s5_live_wallpaper&hl=en");
					break;
				case 9 : 
					uri = Uri.parse("https://play.google.com/store/apps/details?id=lanrono.love_touch_live_wallpaper&hl=en");
					break;	
				}
				
				// ACTION_VIEW with an https URI lets the system choose an app that can show the
				// link, such as a store app or a browser.
				Intent	intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
				
				
			}
        	
		});
    }

	
	/**
	 * Fills two parallel lists: index i of listName goes with index i of listIcon. Both need
	 * the same length and order as the click switch. Some names keep a trailing space.
	 */
	public void prepareList()
	{
		listName = new ArrayList<String>();
			
			listName.add("Shiva Live Wallpaper");
			listName.add("Galaxy S4/S5 Live Wallpaper ");
			listName.add("Galaxy S5 Water Live Wallpaper ");
			listName.add("Love Hearts Live Wallpaper");
			listName.add("LG G3 Live Wallpaper ");
			listName.add("Autumn Live Wallpaper ");
			listName.add("Cracked Screen Wallpaper ");
			listName.add("Transparent Screen Live Wallpaper");
			listName.add("Galaxy S5 Live Wallpaper");
			listName.add("Love Touch Live Wallpaper");
			
		// There are ten icons here, matching the ten names above and switch cases 0 to 9.
		listIcon = new ArrayList<Integer>();
		
			
			listIcon.add(R.drawable.shiva_project_icon);
			listIcon.add(R.drawable.bubbles_project_icon);
			listIcon.add(R.drawable.s5_water_icon);
			listIcon.add(R.drawable.love_hearts_icon);
			listIcon.add(R.drawable.lg_g3_icon);
			listIcon.add(R.drawable.autumn_project_icon);
			listIcon.add(R.drawable.cracked_icon);
			listIcon.add(R.drawable.tsw_project_icon);
			listIcon.add(R.drawable.s5_icon);
			listIcon.add(R.drawable.love_finger);
	} 
   
}
