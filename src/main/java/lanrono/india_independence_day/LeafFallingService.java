/*
 * Runs a live wallpaper that draws a background image, scrolled with the home-screen offset, under
 * a field of bitmap objects that UniverseManager moves around one central gravity object. The
 * engine reads three saved choices (background, object image, quantity) when it is created and
 * again whenever one changes. It turns them into a background bitmap, the shared bubbleBitmap and
 * an object count. Surface creation applies those choices and starts drawing, and becoming visible
 * rebuilds the universe and restarts the loop. In that loop, draw advances the universe, paints a
 * frame and reposts itself while visible, and touches move a repulsor point held in
 * UniverseManager.
 */
package lanrono.india_independence_day;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Random;

import lanrono.love_Live_wallpaper.bean.GravityObject;
import lanrono.love_Live_wallpaper.bean.SpaceObject;
import lanrono.love_Live_wallpaper.core.ApplicationManager;
import lanrono.love_Live_wallpaper.core.UniverseManager;

public class LeafFallingService extends WallpaperService {
	/**
	 * Static and shared by every engine of this service; initUniverse passes it to each new
	 * SpaceObject. It is set by updateBubbleTypeForIndex, or per object when random mode "0" is
	 * on.
	 */
	public static Bitmap bubbleBitmap;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private WallpaperEngine myEngine;

	@Override
	public Engine onCreateEngine() {
		System.out.println("Service: onCreateEngine");
		myEngine = new WallpaperEngine();
		return myEngine;
	}

	@Override
	public void onDestroy() {
		myEngine = null;
		super.onDestroy();
	}

	private class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		private static final int DRAW_MSG = 0;

		/**
		 * Replaced by updateBubbleNumberForIndex with 40, 70 or 100; 20 stands only until that
		 * first runs.
		 */
		private int objectCount = 20;
		private String backgroundFlag;
		private String bubbleTypeFlag;
		private String bubbleNumberFlag;
		private Bitmap currentBackgroundBitmap;
		private int widthOfCanvas;
		private int heightOfCanvas;
		Random rand;
		/**
		 * Display size read once in the constructor and used for background scaling and scrolling,
		 * unlike width and height, which follow the surface.
		 */
		private final int mDisplayWidth;
		private final int mDisplayHeight;
		/**
		 * Last horizontal wallpaper offset, from 0 to 1 across the home screens; drawBackground
		 * multiplies it by mDisplayWidth.
		 */
		float mOffset;

		private float initX;
		private float initY;
		Bitmap bubble1, bubble2, bubble3, bubble4, bubble5, bg1, bg2, bg3, bg4, bg5;

		WallpaperEngine() {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			mDisplayWidth = dm.widthPixels;
			mDisplayHeight = dm.heightPixels;
			// Field initializers have already run, so handler and drawRunner exist here; the
			// posted draw runs later from the message queue.
			handler.post(drawRunner);
			rand = new Random();
		}

		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			System.out.println("Engine: onCreate");

			bubble1 = BitmapFactory.decodeResource(getResources(), R.drawable.id_1);
			bubble2 = BitmapFactory.decodeResource(getResources(), R.drawable.id_2);
			bubble3 = BitmapFactory.decodeResource(getResources(), R.drawable.id_3);
			bubble4 = BitmapFactory.decodeResource(getResources(), R.drawable.id_4);
			bubble5 = BitmapFactory.decodeResource(getResources(), R.drawable.id_5);

			// Backgrounds go through decodeSampledBitmapFromResource so each is sized for
			// scrolling; the object images keep their natural size.
			bg1 = decodeSampledBitmapFromResource(getResources(),
					R.drawable.bg_1);
			bg2 = decodeSampledBitmapFromResource(getResources(),
					R.drawable.bg_2);
			bg3 = decodeSampledBitmapFromResource(getResources(),
					R.drawable.bg_3);
			bg4 = decodeSampledBitmapFromResource(getResources(),
					R.drawable.bg_4);
			bg5 = decodeSampledBitmapFromResource(getResources(),
					R.drawable.bg_5);

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(LeafFallingService.this);
			// Registered here and unregistered in onDestroy, so setting changes reach
			// onSharedPreferenceChanged only during the engine's life.
			pref.registerOnSharedPreferenceChangeListener(this);
			// load saved settings for wallpaper
			backgroundFlag = pref.getString("background", "1");
			bubbleTypeFlag = pref.getString("bubble", "1");
			bubbleNumberFlag = pref.getString("quantity", "1");
			// Without this, onTouchEvent receives no events and the repulsor never moves.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			System.out.println("Engine: onDestroy");
			handler.removeMessages(DRAW_MSG);
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(LeafFallingService.this);
			pref.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		/**
		 * Surface size from onSurfaceChanged, -1 until then; initUniverse places objects and the
		 * gravity centre inside it.
		 */
		private int width = -1;
		private int height = -1;

		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			this.width = width;
			this.height = height;
			// Publishes the surface size statically for UniverseManager code.
			ApplicationManager.SCREEN_W = width;
			ApplicationManager.SCREEN_H = height;
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			System.out.println("Engine: onSurfaceCreate");
			Canvas initialCanvas = null;
			try {
				// The canvas is locked only to read the surface size, because
				// updateBackgroundForIndex needs heightOfCanvas set before it builds the
				// background.
				initialCanvas = holder.lockCanvas();
				heightOfCanvas = initialCanvas.getHeight();
				widthOfCanvas = initialCanvas.getWidth();
				System.out.println("Width = " + widthOfCanvas + ", Height = "
						+ heightOfCanvas);
				updateBackgroundForIndex(backgroundFlag);
				updateBubbleTypeForIndex(bubbleTypeFlag);
				updateBubbleNumberForIndex(bubbleNumberFlag);
				handler.sendEmptyMessage(DRAW_MSG);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (initialCanvas != null)
					holder.unlockCanvasAndPost(initialCanvas);
			}
		}

		private boolean visible = true;

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Becoming visible rebuilds every object with the current count and image, so
			// positions from before the wallpaper was hidden are lost.
			this.visible = visible;
			if (visible) {
				initUniverse();
				handler.post(drawRunner);
			} else {
				handler.removeCallbacks(drawRunner);
			}

		}

		/**
		 * Clears the universe, queues objectCount objects at random points inside width by height,
		 * and adds one gravity object at the centre.
		 */
		private void initUniverse() {
			UniverseManager.initialize();
			// create objects for the universe
			int min = width;
			if (height < width)
				min = height;

			// Radius scales with the shorter side. A 1080x1920 surface gives min 1080 and
			// minObjectSize 5, so radii run from 5 up to 15; below 400 pixels the floor of 2
			// applies.
			int minObjectSize = min / 200;
			if (minObjectSize < 2)
				minObjectSize = 2;
			for (int i = 0; i < objectCount; i++) {
				// In random mode, nextInt(5)+1 yields 1 to 5, so each object gets one of bubble1
				// to bubble5. Otherwise bubbleBitmap keeps what updateBubbleTypeForIndex set.
				if (bubbleTypeFlag.equals("0")) {
					int num = rand.nextInt(5) + 1;
					switch (num) {
					case 1:
						bubbleBitmap = bubble1;
						break;
					case 2:
						bubbleBitmap = bubble2;
						break;
					case 3:
						bubbleBitmap = bubble3;
						break;
					case 4:
						bubbleBitmap = bubble4;
						break;
					case 5:
						bubbleBitmap = bubble5;
						break;

					}
				}
				SpaceObject so = new SpaceObject(getApplicationContext(),
						bubbleBitmap, bubbleTypeFlag);
				so.x = (int) (Math.random() * (width));
				so.y = (int) (Math.random() * (height));
				// Objects start at rest, and all motion comes from UniverseManager.updateUniverse.
				so.velx = 0;
				so.vely = 0;
				so.radius = minObjectSize + (float) (Math.random() * 2 * minObjectSize);
				UniverseManager.queueSpaceObject(so);
			}
			// create central gravity object which attracts all objects
			GravityObject go = new GravityObject();
			go.power = 10;
			go.x = width / 2;
			go.y = height / 2;
			go.radius = 5;
			go.velx = 0;
			go.vely = 0;
			UniverseManager.queueGravityObject(go);

			try {
				finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// ACTION_DOWN sets both the repulsor position and its power of 50, while MOVE only
			// tracks the position, so the power from the last DOWN remains; UP switches the
			// repulsor off.
			int evt = event.getAction();
			if (evt == MotionEvent.ACTION_MOVE) {
				UniverseManager.repulsorX = event.getX();
				UniverseManager.repulsorY = event.getY();
				UniverseManager.repulsorActive = true;
			} else if (evt == MotionEvent.ACTION_DOWN) {
				initX = event.getX();
				initY = event.getY();
				UniverseManager.repulsorX = initX;
				UniverseManager.repulsorY = initY;
				UniverseManager.repulsorPower = 50;
				UniverseManager.repulsorActive = true;
			} else if (evt == MotionEvent.ACTION_UP) {
				UniverseManager.repulsorActive = false;
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			System.out.println("Engine: onSurfaceDestroyed");
			handler.removeMessages(DRAW_MSG);
			// Recycled along with the surface; the next onSurfaceCreated rebuilds it through
			// updateBackgroundForIndex.
			if (currentBackgroundBitmap != null) {
				currentBackgroundBitmap.recycle();
				currentBackgroundBitmap = null;
			}
			super.onSurfaceDestroyed(holder);
			// Clearing visible stops draw from rescheduling itself.
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			System.out.println("xPixelOffset: " + xPixelOffset
					+ ", yPixelOffset: " + yPixelOffset);
			mOffset = xOffset;
		}

		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DRAW_MSG:
					try {
						draw();
					} catch (NullPointerException e) {
						draw();
					}
					break;
				}
			}
		};

		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

		/**
		 * Draws one frame: advances UniverseManager, then paints the background, gravity objects
		 * and space objects in that order, skipping destroyed ones, and posts any canvas it
		 * locked. Pending drawRunner posts are removed before rescheduling, so at most one stays
		 * queued, and the loop repeats every 1 ms until visible is false.
		 */
		private void draw() {
			try {
				SurfaceHolder holder = getSurfaceHolder();
				Canvas c = null;
				try {
					c = holder.lockCanvas();
					// update universe
					UniverseManager.updateUniverse();
					// draw bg
					drawBackground(c);
					// draw objects
					for (GravityObject o : UniverseManager.gravityObjects) {
						if (!o.destroyed)
							o.draw(c);
					}
					for (SpaceObject o : UniverseManager.spaceObjects) {
						if (!o.destroyed)
							o.draw(c);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null)
						holder.unlockCanvasAndPost(c);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			handler.removeCallbacks(drawRunner);
			if (visible) {
				handler.postDelayed(drawRunner, 1);
			}
		}

		private void drawBackground(Canvas c) {
			c.save();

			// Shifts the background left by the offset; with a 1080-wide display, an offset of 0.5
			// draws it from x = -540.
			float dx = mOffset * (mDisplayWidth) * (-1);

			c.translate(dx, 0);
			c.drawBitmap(currentBackgroundBitmap, 0, 0, null);
			c.restore();

		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
			// Each key updates only its own derived value. The background switches at once, while
			// a new type or count takes effect at the next initUniverse.
			if (key.equals("background")) {
				backgroundFlag = sharedPreferences.getString(key, "1");
				updateBackgroundForIndex(backgroundFlag);
			} else if (key.equals("bubble")) {
				bubbleTypeFlag = sharedPreferences.getString(key, "1");
				updateBubbleTypeForIndex(bubbleTypeFlag);
			} else if (key.equals("quantity")) {
				bubbleNumberFlag = sharedPreferences.getString(key, "1");
				updateBubbleNumberForIndex(bubbleNumberFlag);
			}
		}

		float getScaleDimension(BitmapFactory.Options opt, int pW, int pH) {

			// Scales the image to fill the display height, and scales further if the result is
			// narrower than two display widths, to leave room for scrolling. On a 1080x1920
			// display, a 1000x1000 image first gets 1.92, which gives 1920 wide; that is below
			// 2160, so the ratio becomes 2.16.
			float ratio = (float) mDisplayHeight / pH;

			if (pW * ratio < mDisplayWidth * 2) {
				ratio = mDisplayWidth * 2f / pW;
			}

			return ratio;
		}

		public Bitmap decodeSampledBitmapFromResource(Resources res, int resId) {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Bounds-only pass that fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeResource(res, resId, options);
			int h = options.outHeight;
			int w = options.outWidth;

			float ratio = getScaleDimension(options, w, h);

			int nw = (int) (w * ratio);
			int nh = (int) (h * ratio);

			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inDither = false;
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;

			// The image is decoded at full size and then scaled to nw by nh.
			Bitmap src = BitmapFactory.decodeResource(res, resId, decodeOptions);
			// If scaling runs out of memory, the unscaled image is used instead.
			try {
				return Bitmap.createScaledBitmap(src, nw, nh, false);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return src;
			}
		}

		/**
		 * The previous background is recycled before the replacement is built. The width from
		 * decodeSampledBitmapFromResource is kept and the height is stretched to heightOfCanvas.
		 * The replacement is always a bitmap of its own, never bg1 to bg5 themselves.
		 */
		private void updateBackgroundForIndex(String flag) {
			if (currentBackgroundBitmap != null
					&& !currentBackgroundBitmap.isRecycled()) {
				System.out.println("Bitmap will be recycled!");
				currentBackgroundBitmap.recycle();
				currentBackgroundBitmap = null;
			}
			Bitmap temp;
			// "0" to "3" select bg1 to bg4, so the default "1" picks bg2; any other value falls
			// through to bg5.
			if (flag.equals("0"))
				temp = bg1;
			else if (flag.equals("1"))
				temp = bg2;
			else if (flag.equals("2"))
				temp = bg3;
			else if (flag.equals("3"))
				temp = bg4;
			else
				temp = bg5;
			currentBackgroundBitmap = Bitmap.createScaledBitmap(temp,
					temp.getWidth(), heightOfCanvas, true);
			// createScaledBitmap can return its input when the size already matches; copying keeps
			// a later recycle away from the shared bg bitmap.
			if (currentBackgroundBitmap == temp)
				currentBackgroundBitmap = temp.copy(temp.getConfig(), false);
		}

		private void updateBubbleTypeForIndex(String flag) {
			// "0" leaves bubbleBitmap untouched, since initUniverse then chooses per object. "1"
			// to "4" map to bubble1 to bubble4, and anything else to bubble5.
			if (flag.equals("0"))
				bubbleTypeFlag = "0";
			else if (flag.equals("1"))
				bubbleBitmap = bubble1;
			else if (flag.equals("2"))
				bubbleBitmap = bubble2;
			else if (flag.equals("3"))
				bubbleBitmap = bubble3;
			else if (flag.equals("4"))
				bubbleBitmap = bubble4;
			else
				bubbleBitmap = bubble5;
		}

		private void updateBubbleNumberForIndex(String flag) {
			// The default quantity "1" means 70 objects, applied at the next initUniverse.
			if (flag.equals("0"))
				objectCount = 40;
			else if (flag.equals("1"))
				objectCount = 70;
			else
				objectCount = 100;
		}

	}

}
