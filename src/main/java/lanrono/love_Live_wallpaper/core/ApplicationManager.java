package lanrono.love_Live_wallpaper.core;

/**
 * The screen's size in pixels, set by the wallpaper engine when its surface changes.
 */
public class ApplicationManager {
	public static int SCREEN_W;
	public static int SCREEN_H;
}
