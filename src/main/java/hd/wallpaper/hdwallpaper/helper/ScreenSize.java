/*
 * Measures the default display's pixel width and height into static fields when init first runs.
 * Later calls to init find the instance already set and don't measure again, so a later rotation
 * or display change isn't reflected.
 */
package hd.wallpaper.hdwallpaper.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenSize {

    private static int width, height;
    private static ScreenSize instance;

    @SuppressLint("WrongConstant")
    private ScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        getLargerDimension();
    }

    /**
     * Returns the larger side, e.g. 1080 by 1920 gives 1920; equal sides return the height.
     */
    private static int getLargerDimension() {
        return width > height ? width : height;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ScreenSize(context);
        }
    }
}
