/*
 * Follows a photo from EditActivity into SaveActivity and checks the rate-me flow. Saving writes a
 * file whose path SaveActivity receives in the path extra and shows. The rate-me dialog is a
 * fragment found by its tag once pending transactions run, and RateMeDialogTimer counts launches
 * against an install date kept in the rate_me preferences. SaveActivity.rate_type is a static that
 * closing, sharing, cancelling or refusing feedback sets to -1, while a high rating leaves it at
 * 5; tests set it to 5 first so the change shows.
 */
package com.vellalia.stickers.snappy.face.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.vellalia.stickers.snappy.face.filter.activity.BaseActivity;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;
import com.vellalia.stickers.snappy.face.filter.activity.SaveActivity;
import com.vellalia.stickers.snappy.face.filter.app.RateUsHelper;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.RateMeDialog;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SaveAndRateTest {

    private static RateMeDialog dialog(Activity activity) {
        // Showing a dialog fragment commits its transaction later, so it is run now or the tag
        // lookup finds nothing.
        activity.getFragmentManager().executePendingTransactions();
        return (RateMeDialog) activity.getFragmentManager().findFragmentByTag("custom-dialog");
    }

    private static RateMeDialog showRateMe(Activity activity) {
        RateUsHelper.showRateMe(activity);
        return dialog(activity);
    }

    @Test
    public void savedFileShowsFilterAndSticker() throws Exception {
        BaseActivity.setFinalCroppedImage(Support.bitmap(300, 300, Color.GRAY, Color.GRAY));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        EditActivityTest.choose(edit, 0, 1);
        // Category 4 entry 0 opens the sticker folder named by sticker_1, from which the first
        // sticker is added.
        Support.tap(edit.findViewById(R.id.BottomMenuRecycleView), 4);
        Support.tap(edit.findViewById(R.id.hl_filter_process), 0);
        ImageView sticker = StickerTest.addSticker(edit, 0);

        edit.findViewById(R.id.saveBtn).performClick();
        Intent shown = shadowOf(edit).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(shown.getStringExtra("path"));
        // The filtered photo is one colour, so updateBitmap's pixel (0, 0) stands for the photo at
        // (5, 5) in the saved file.
        assertEquals(EditActivity.updateBitmap.getPixel(0, 0), saved.getPixel(5, 5));
        // The saved file uses photo_layout's coordinates, so the sticker view's centre lands on
        // the asset's pixel (32, 32), within 2 per channel for scaling.
        Support.assertNear(StickerTest.centre(edit.getString(R.string.sticker_1) + "/a.png", edit),
                saved.getPixel(sticker.getLeft() + sticker.getWidth() / 2, sticker.getTop() + sticker.getHeight() / 2));

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shown).setup().get();
        ImageView image = (ImageView) ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(saved.getPixel(5, 5), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
        // No rate-me dialog opens on this path.
        assertNull(dialog(save));
    }

    @Test
    public void rateUsWaitsForSixLaunchesOverThreeDays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            RateMeDialogTimer.onStart(activity);
        }
        // A four-day-old install date, committed at once so the next read sees it, leaves only the
        // launch count to decide.
        activity.getSharedPreferences("rate_me", 0).edit()
                .putLong("install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)).commit();
        RateUsHelper.RateUs(activity);
        assertNull(dialog(activity));
        RateMeDialogTimer.onStart(activity);
        // Five launches gave no dialog; after the sixth onStart the same call shows it.
        RateUsHelper.RateUs(activity);
        assertNotNull(dialog(activity));
    }

    @Test
    public void dismissShareAndRefusedFeedbackResetRateType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int id : new int[]{R.id.close, R.id.share}) {
            SaveActivity.rate_type = 5;
            showRateMe(activity).getView().findViewById(id).performClick();
            assertEquals(-1, SaveActivity.rate_type);
            assertNull(dialog(activity));
        }
        // The close click starts nothing, so the first started activity is the share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        SaveActivity.rate_type = 5;
        showRateMe(activity).getDialog().cancel();
        // Cancelling reaches its listener through a posted message, so the looper runs until
        // rate_type changes.
        Support.waitFor(() -> SaveActivity.rate_type == -1);

        SaveActivity.rate_type = 5;
        RateMeDialog rateMe = showRateMe(activity);
        ((RatingBar) rateMe.getView().findViewById(R.id.rating_bar)).setRating(2);
        // A rating of 2 opens a feedback AlertDialog instead of the store; its negative button is
        // the refusal.
        rateMe.getView().findViewById(R.id.ok).performClick();
        AlertDialog feedback = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        feedback.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Support.waitFor(() -> SaveActivity.rate_type == -1);
    }

    @Test
    public void highRatingOpensStoreAndIsRecorded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaveActivity.rate_type = 5;
        RateMeDialog rateMe = showRateMe(activity);
        ((RatingBar) rateMe.getView().findViewById(R.id.rating_bar)).setRating(5);
        rateMe.getView().findViewById(R.id.ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A high rating opens the store page for this app's own package, records that the user
        // rated, and keeps rate_type at 5.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(RateMeDialogTimer.wasRated(activity));
        assertEquals(5, SaveActivity.rate_type);
    }
}
