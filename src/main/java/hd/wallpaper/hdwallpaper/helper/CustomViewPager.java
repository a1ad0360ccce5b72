/*
 * Adds no behaviour to ViewPager; the two constructors cover creation from code and from layout
 * inflation, which passes an AttributeSet.
 */
package hd.wallpaper.hdwallpaper.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager that the full-screen viewer's layout inflates.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
