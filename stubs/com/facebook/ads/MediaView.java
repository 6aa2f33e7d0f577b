/*
 * Stand-in for the Audience Network SDK: a plain replacement that lets the app's ad code run
 * without the ad service. It reaches no network and serves one stand-in ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Shows only the background the layout gives it: the stand-in ad has no images. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
