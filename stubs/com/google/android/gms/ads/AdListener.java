/*
 * Stand-in for the Google Mobile Ads interstitial API (play-services-ads is not served here, and an
 * ad service is not rebuilt): only what app.Ads calls. It never fills an ad by itself.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
