/*
 * Adds the same inset on all four sides of every RecyclerView item, with the pixel size resolved
 * once from a dimension resource in the public constructor. Neighbouring items each add their own
 * inset, so an 8 px resource gives 16 px between items and 8 px at the list edges.
 */
package hd.wallpaper.hdwallpaper.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public SpacingItemDecoration(Context context, int spacingDimen) {
        this(context.getResources().getDimensionPixelSize(spacingDimen));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // set replaces whatever offsets the super call wrote.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
