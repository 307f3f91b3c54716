package lanrono.love_Live_wallpaper.bean;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A point that pulls the space objects toward it, drawn as a filled circle.
 */
public class GravityObject {
	private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

	static {
		PAINT.setColor(0xFFFFFFFF);
	}

	public float power, x, y, radius, velx, vely;
	public boolean destroyed;

	public void draw(Canvas canvas) {
		canvas.drawCircle(x, y, radius, PAINT);
	}
}
