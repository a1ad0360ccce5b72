/*
 * Keeps one app-wide interstitial ad in a static field, created on the first call to
 * loadInterstitial and reused after that. loadInterstitial must run before showInterstitial or
 * maybeShowInterstitial, which do nothing while the field is still null or no ad has loaded. The
 * listener requests the next ad as soon as the user dismisses one, so the ad is usually ready
 * again for the next show call.
 */
package hd.wallpaper.hdwallpaper.helper;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Random;

public class AdHelper {

    private static InterstitialAd interstitialAd;
    public static ArrayList<String> wallpaperUrls = new ArrayList<>();
    public static String placementId = "YOUR_PLACEMENT_ID";
    private static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * 24 * 60 * 60 = 86400 seconds, one day, computed as a long.
     */
    public static long refreshIntervalSeconds = 24L * 60 * 60;

    public static void loadInterstitial(Context context) {
        Log.e("CommonClass", "Interstitial ad call");
        // The ad and its listener are built only once, so the context passed on the first call is
        // the one handed to the ad and later contexts are ignored.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context, interstitialPlacementId);
            interstitialAd.setAdListener(
                    new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e("CommonClass", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback; preload the next ad
                            Log.e("CommonClass", "Interstitial ad dismissed.");
                            // Reloading only when no ad is loaded avoids asking for a second ad
                            // while one is still waiting to be shown.
                            if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e("CommonClass", "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d("CommonClass", "Interstitial ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d("CommonClass", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d("CommonClass", "Interstitial ad impression logged!");
                        }


                    });
        }

        // Runs on every call, the first included, so a freshly built ad starts loading here and
        // later calls request one only if none is held.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    public static void maybeShowInterstitial() {
        Random random = new Random();
        // nextInt(2) yields 0 or 1 with even odds, so about half of the calls try to show the ad.
        if (random.nextInt(2) != 0) {
            showInterstitial();
        }
    }

    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // An invalidated ad is neither shown nor reloaded here; the method just returns.
            if (interstitialAd.isAdInvalidated()) {
                System.out.println("ama ghari gayu1");
                return;
            }
            interstitialAd.show();
        }
    }

}
