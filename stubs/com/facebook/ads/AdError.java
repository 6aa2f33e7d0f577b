/*
 * Stand-in for the Audience Network SDK: a plain replacement that lets the app's ad code run
 * without the ad service. It reaches no network and serves one stand-in ad.
 */
package com.facebook.ads;

/**
 * Holds no error code, unlike the SDK's AdError.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
