/*
 * Shows the wallpaper grid: a three-column RecyclerView backed by a WallpaperAdapter over the list
 * in imageUrls, with spacing between cells. A span lookup gives the adapter's ad positions a full
 * row, so it and the adapter's view types must test the same positions.
 */
package hd.wallpaper.hdwallpaper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.hdwallpaper.helper.AdHelper;
import hd.wallpaper.hdwallpaper.helper.SpacingItemDecoration;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;

@SuppressLint("ValidFragment")
public class WallpaperFragment extends Fragment {

    /**
     * Holds the list object that AdHelper.wallpaperUrls referenced when this fragment was created. Later
     * reassignments of AdHelper.wallpaperUrls do not reach this instance.
     */
    private ArrayList<String> imageUrls = AdHelper.wallpaperUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_dashboard_fragment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_id);
        // Three columns; the span sizes below are measured against this count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        // The spacing decoration is skipped when the fragment has no context.
        if (getContext() != null) {
            SpacingItemDecoration decoration = new SpacingItemDecoration(getContext(), R.dimen.spacing);
            recyclerView.addItemDecoration(decoration);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new WallpaperAdapter(getContext(), imageUrls));

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                // native ad items span the full row
                if ((position + 1) == 10 || (position + 1) == 20) {
                    // Example: items 0 to 8 fill three rows of three, item 9 takes all 3 spans of
                    // the next row, items 10 to 18 fill three more rows, and item 19 takes a full
                    // row again.
                    return 3;
                }

                return 1;

            }

        });

        return view;
    }

}
