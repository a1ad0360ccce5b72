/*
 * Binds a list of image URL strings to a RecyclerView, showing most positions as wallpaper cards
 * and positions 9 and 19 as native ad slots. getItemViewType picks the kind for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads the image
 * with Glide and wires a tap to DisplayImage or requests a native ad and renders it into the slot.
 * The item count is the URL list's size, so the ad slots take the places of the URLs at indexes 9
 * and 19, and a list of nine or fewer items shows no ads.
 */
package hd.wallpaper.hdwallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.flaviofaria.kenburnsview.KenBurnsView;

import hd.wallpaper.hdwallpaper.helper.AdHelper;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list object passed in, used both for binding and as the extra handed to DisplayImage.
     */
    private ArrayList<String> imageUrls;

    WallpaperAdapter(Context context, ArrayList<String> imageUrls) {

        this.context = context;
        this.imageUrls = imageUrls;

    }

    @Override
    public int getItemCount() {

        return imageUrls.size();

    }

    @Override
    public int getItemViewType(int position) {

        // native ad slots only at the 10th and 20th item
        if ((position + 1) == 10 || (position + 1) == 20) {
            // Example: position 9 gives 9 + 1 = 10 and returns type 1; position 10 gives 11 and
            // returns type 0. WallpaperFragment's span lookup applies the same test.
            return 1;
        }

        return 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType returns only 0 or 1, so the default branch and its null holder are not
        // reached.
        switch (viewType) {

            case 0:

                View view = inflater.inflate(R.layout.cardview_item, parent, false);
                viewHolder = new WallpaperViewHolder(view);

                break;

            case 1:

                View adView = inflater.inflate(R.layout.native_banner_ad_container, parent, false);
                viewHolder = new NativeAdViewHolder(adView);

                break;

            default:
                break;

        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final int viewType = getItemViewType(position);

        switch (viewType) {

            case 1:

                final NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;

                if (!adHolder.adLoaded) {

                    // Each bind of a slot whose adLoaded is false starts a new request for
                    // AdHelper.placementId; the listener fills the slot when the ad arrives.
                    NativeAd nativeAd = new NativeAd(context, AdHelper.placementId);

                    NativeAdListener nativeAdListener = new NativeAdListener() {

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                        // Load errors are ignored, leaving the container as it was inflated.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                            NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                                    .setBackgroundColor(Color.LTGRAY)
                                    .setTitleTextColor(Color.WHITE)
                                    .setButtonTextColor(Color.WHITE)
                                    .setButtonBorderColor(Color.WHITE)
                                    .setButtonColor(Color.parseColor("#689f38"));

                            // Renders the loaded ad as a native view of the HEIGHT_300 type,
                            // styled by the attributes above.
                            View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300, attributes);
                            LinearLayout nativeAdContainer = adHolder.adContainer;

                            if (nativeAdContainer != null) {
                                // Clearing first keeps a single ad view in the container when a
                                // recycled holder is filled again.
                                nativeAdContainer.removeAllViews();
                                nativeAdContainer.addView(adView);
                            }

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                    };

                    nativeAd.setAdListener(nativeAdListener);
                    nativeAd.loadAd();

                }

                break;

            case 0:

                WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;

                // Loads the URL at this adapter position, which is also its index in imageUrls
                // because ads take list slots rather than shifting them.
                RequestBuilder<Drawable> requestBuilder = Glide
                        .with(context)
                        .load(imageUrls.get(position));

                requestBuilder.thumbnail(0.1f);
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
                // The image is center-cropped into the KenBurnsView, with R.drawable.placeholder
                // shown until it loads.
                requestBuilder.apply(new RequestOptions().centerCrop())
                        .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                        .into(holder.image);

                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // DisplayImage receives the whole list under "imagesList" and the tapped
                        // index under "position", both inside a Bundle stored as the "BUNDLE"
                        // extra; whatever reads them must use these keys.
                        Intent intent = new Intent(context, DisplayImage.class);
                        Bundle b = new Bundle();
                        b.putStringArrayList("imagesList", imageUrls);
                        b.putInt("position", position);
                        intent.putExtra("BUNDLE", b);
                        context.startActivity(intent);

                    }
                });

                break;

            default:
                break;

        }

    }

    /**
     * Holds the KenBurnsView found by R.id.wallpaper_id in the cardview_item layout.
     */
    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {

        KenBurnsView image;

        WallpaperViewHolder(View itemView) {

            super(itemView);
            image = itemView.findViewById(R.id.wallpaper_id);

        }

    }

    private class NativeAdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adContainer;
        boolean adLoaded;

        NativeAdViewHolder(View view) {

            super(view);
            // The container comes from the native_banner_ad_container layout; onAdLoaded checks it
            // for null before adding the ad.
            adContainer = view.findViewById(R.id.native_banner_ad_container);

        }

    }

}
