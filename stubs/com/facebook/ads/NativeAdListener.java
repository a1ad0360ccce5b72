// Stand-in for the ad network SDK (an ad service, not rebuilt): native ad callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
