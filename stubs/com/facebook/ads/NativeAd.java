/*
 * Stand-in for the Audience Network SDK: a plain replacement that lets the app's ad code run
 * without the ad service. It reaches no network and serves one stand-in ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> clickableViews = new ArrayList<>();
    private NativeAdListener listener;
    private boolean adLoaded;
    private boolean impressionLogged;

    /**
     * Context and placement ID are ignored; the real SDK uses the placement ID to request ads from
     * the network.
     */
    public NativeAd(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /** Like the network, answers later on the main looper. */
    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        // Always answers with onAdLoaded; unlike the real SDK, onError is never called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public void downloadMedia() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMediaDownloaded(NativeAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Fixed text here; the real getters return fields of the ad the network served.
     */
    public String getAdvertiserName() {
        return "Stand-in ad";
    }

    public String getAdBodyText() {
        return "A stand-in for the Audience Network: no ad service is reached.";
    }

    public String getAdSocialContext() {
        return "Stand-in";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        };
        for (View clickView : clickViews) {
            clickView.setOnClickListener(click);
            clickableViews.add(clickView);
        }
        if (!impressionLogged) {
            impressionLogged = true;
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View clickView : clickableViews) {
            clickView.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    /** Drops the answers still pending and frees the registered views. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterView();
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
