/*
 * Stand-in for the Audience Network SDK: a plain replacement that lets the app's ad code run
 * without the ad service. It reaches no network and serves one stand-in ad.
 */
package com.facebook.ads;

public interface Ad {
}
