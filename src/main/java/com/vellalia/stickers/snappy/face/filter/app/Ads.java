/*
 * Wraps one interstitial ad that starts loading on construction and reloads each time it is
 * closed. The public show methods either show the loaded ad and put the follow-up action into its
 * close callback, or do that action at once when no ad is ready. The follow-up action is finishing
 * an activity, starting an activity class or starting an intent. A static click counter, shared by
 * every instance, decides whether an ad may show only in the Context overload.
 */
package com.vellalia.stickers.snappy.face.filter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    /**
     * Static, so all instances share it; it starts at 1, is incremented before each check and is
     * reset to 1 after an ad shows. With maxInterstitial 4, the third Context call after a reset
     * is the first to reach 4.
     */
    private static int countClickInterstitial = 1;
    private int maxInterstitial = 4;
    private InterstitialAd mInterstitialAd;
    private Context mContext;

    public Ads(@NonNull Context mContext) {
        this.mContext = mContext;

        // The ad unit id is kept Base64-encoded here and is turned into a String with the platform
        // default charset before it is set below.
        String ADMOB = "00000000000000000Dc3MjM3MTgyNTc1MDA0000000000000000=";
        byte[] valueDecoded= Base64.decode(ADMOB, Base64.DEFAULT);

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(new String(valueDecoded));
        // Loading is asynchronous, so it starts here to let isLoaded become true before the first
        // show call.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When the ad is shown, finishing the activity waits for the close callback; otherwise a
     * non-Activity context is left untouched.
     */
    public void showInterstitial(Context context) {

        countClickInterstitial += 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickInterstitial >= maxInterstitial) {
            showInterstitialAd(context);
            countClickInterstitial = 1;
        } else {
            if (context instanceof Activity) {             ((Activity) context).finish(); }
        }
    }

    public void showInterstitialEditor() {
        countClickInterstitial += 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    /**
     * The counter is not checked here, so a loaded ad always shows; the activity is started
     * through the constructor's context, either after the ad closes or immediately.
     */
    public void showInterstitial(Class<?> cls) {
        countClickInterstitial += 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitialAd(cls);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, cls));
        }
    }
    public void showInterstitial(Intent intent) {
        countClickInterstitial += 1;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitialAd(intent);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * The ad is shown with no follow-up action, and nothing happens when it isn't loaded.
     */
    public void selfInterstitial(Intent intent) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitialAd();
        }
    }

    /**
     * Each helper replaces the listener, so only the action of the latest show runs on close, and
     * it reloads before acting so that a later call can find an ad.
     */
    private void showInterstitialAd() {

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    private void showInterstitialAd(final Context context) {

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {             ((Activity) context).finish(); }
            }
        });
        mInterstitialAd.show();
    }

    private void showInterstitialAd(final Class<?> cls) {

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mInterstitialAd.show();
    }

    private void showInterstitialAd(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
