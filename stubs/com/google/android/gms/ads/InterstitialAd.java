/*
 * Stand-in for the Google Mobile Ads interstitial API (play-services-ads is not served here, and an
 * ad service is not rebuilt): only what app.Ads calls. It never fills an ad by itself.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A load fills only after a test's own call to fillNextLoad(); a shown ad closes at once, and
 * shownCount() tells tests how many were shown.
 */
public class InterstitialAd {
    private static boolean sFillNextLoad;
    private static int sShownCount;
    private boolean mLoaded;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public static void fillNextLoad() {
        sFillNextLoad = true;
    }

    public static int shownCount() {
        return sShownCount;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        mLoaded = sFillNextLoad;
        sFillNextLoad = false;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            sShownCount++;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
        }
    }
}
