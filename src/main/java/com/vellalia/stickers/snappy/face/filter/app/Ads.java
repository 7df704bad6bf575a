package com.vellalia.stickers.snappy.face.filter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one interstitial ad. Every show path sets a listener that reloads the ad when it closes,
 * so a later call can find it loaded again.
 */
public class Ads {

    /**
     * Static, so every Ads instance shares one counter. It is reset to 1 after an ad is shown.
     */
    private static int countClickInterstitial = 1;
    private int maxInterstitial = 4;
    private InterstitialAd mmInterstitialAd;
    private Context mContext;

    public Ads(@NonNull Context mContext) {
        this.mContext = mContext;

        String ADMOB = "00000000000000000Dc3MjM3MTgyNTc1MDA0000000000000000=";
        // The ad unit id is kept as Base64 text and decoded here.
        byte[] valueDecoded= Base64.decode(ADMOB, Base64.DEFAULT);

        mmInterstitialAd = new InterstitialAd(mContext);
        mmInterstitialAd.setAdUnitId(new String(valueDecoded));
        // Loading starts at construction, so isLoaded() stays false until the first load
        // completes.
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context context) {

        countClickInterstitial += 1;
        // After a reset to 1, calls one and two raise the count to 2 and 3 and do not show. Call
        // three reaches 4 and shows the ad if it is loaded.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickInterstitial >= maxInterstitial) {
            newmInterstitialAd(context);
            countClickInterstitial = 1;
        } else {
            // With no ad, the activity finishes right away. With an ad, finishing waits for
            // onAdClosed.
            if (context instanceof Activity) {             ((Activity) context).finish(); }
        }
    }

    public void showInterstitialEditor() {
        // The counter is advanced but not checked, so the ad shows whenever it is loaded.
        countClickInterstitial += 1;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }

    public void showInterstitial(Class<?> cls) {
        countClickInterstitial += 1;
        // This path also ignores the counter and shows whenever the ad is loaded.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(cls);
            countClickInterstitial = 1;
        } else {
            // Navigation never waits on ad loading.
            mContext.startActivity(new Intent(mContext, cls));
        }
    }
    public void showInterstitial(Intent intent) {
        countClickInterstitial += 1;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    private void selfInvokerInter() {

        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Context context) {

        // Each show replaces the listener, so only the most recent callback runs.
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The next ad is requested before the activity finishes.
                if (context instanceof Activity) {             ((Activity) context).finish(); }
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> cls) {

        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }
}
