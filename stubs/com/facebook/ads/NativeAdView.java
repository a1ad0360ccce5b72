// Stand-in for the ad network SDK (an ad service, not rebuilt): renders a loaded native ad; as no
// ad loads here, nothing calls it at run time.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
