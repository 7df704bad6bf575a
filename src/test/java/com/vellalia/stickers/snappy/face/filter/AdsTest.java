/*
 * Checks the three showInterstitial overloads of Ads: an Intent is started, an activity class is
 * started by name and a passed Activity is finished. With no load primed, each navigates at once
 * and no ad is shown; with loads primed, the first call shows an ad before navigating.
 * InterstitialAd's shown count is static and outlives a single test, so each test compares against
 * the value read at its start.
 */
package com.vellalia.stickers.snappy.face.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;
import com.vellalia.stickers.snappy.face.filter.activity.SaveActivity;
import com.vellalia.stickers.snappy.face.filter.app.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own host and an empty queue of
     * started activities.
     */
    private final Activity host = activity();

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withoutAdNavigationHappensAtOnce() {
        int shown = InterstitialAd.shownCount();
        Ads ads = new Ads(host);
        Intent edit = new Intent(host, EditActivity.class);
        ads.showInterstitial(edit);
        assertSame(edit, shadowOf(host).getNextStartedActivity());
        ads.showInterstitial(SaveActivity.class);
        assertEquals(SaveActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Activity activity = activity();
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());
        assertEquals(shown, InterstitialAd.shownCount());
    }

    /**
     * A shown ad loads the next one, and resets the count: showInterstitial(Context) shows again
     * on its third call.
     */
    @Test
    public void loadedAdShowsBeforeNavigation() {
        int shown = InterstitialAd.shownCount();
        // Two loads are primed, one before Ads is built and one before the first show, matching
        // the load made at construction and the reload after a shown ad.
        InterstitialAd.fillNextLoad();
        Ads ads = new Ads(host);
        InterstitialAd.fillNextLoad();
        Intent edit = new Intent(host, EditActivity.class);
        ads.showInterstitial(edit);
        assertEquals(shown + 1, InterstitialAd.shownCount());
        assertSame(edit, shadowOf(host).getNextStartedActivity());
        for (int call = 1; call <= 3; call++) {
            Activity activity = activity();
            ads.showInterstitial(activity);
            assertTrue(activity.isFinishing());
            // Calls 1 and 2 show nothing and call 3 shows the reloaded ad, so the count reads
            // shown + 1, shown + 1, then shown + 2; the activity finishes on every call.
            assertEquals(call == 3 ? shown + 2 : shown + 1, InterstitialAd.shownCount());
        }
    }
}
