package lanrono.love_Live_wallpaper.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A moving object, drawn as its bitmap in the square of side 2 * radius centred on (x, y).
 */
public class SpaceObject {
	public float x, y, velx, vely, radius;
	public boolean destroyed;
	private final Bitmap bitmap;

	public SpaceObject(Context context, Bitmap bitmap, String type) {
		this.bitmap = bitmap;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, null, new RectF(x - radius, y - radius, x
				+ radius, y + radius), null);
	}
}
