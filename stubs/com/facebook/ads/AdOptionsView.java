/*
 * Stand-in for the Audience Network SDK: a plain replacement that lets the app's ad code run
 * without the ad service. It reaches no network and serves one stand-in ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        // Ignores both arguments and shows fixed text instead of the AdChoices icon.
        setText("AdChoices");
    }
}
