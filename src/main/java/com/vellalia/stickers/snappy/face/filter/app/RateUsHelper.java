/*
 * Shows a rate-me dialog, either gated by RateMeDialogTimer through RateUs or directly through
 * showRateMe. Both paths build the same dialog with colors, email feedback, share and OK buttons.
 * The dialog's listener resets SaveActivity.rate_type to -1 and clears the timer's opt-out for the
 * listed dismissal, refusal and share actions. The context must be an Activity, because the dialog
 * is shown through its fragment manager.
 */
package com.vellalia.stickers.snappy.face.filter.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.activity.SaveActivity;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.DefaultOnRatingListener;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.OnRatingListener;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.RateMeDialog;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

public class RateUsHelper {

    public static void RateUs(Context context) {
        // The dialog appears only when the timer allows it and the app is not yet recorded as
        // rated.
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6)) {
            if (!RateMeDialogTimer.wasRated(context)) {
                showCustomRateMeDialog(context);
            }
        }
    }

    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    private static void showCustomRateMeDialog(final Context mContext) {
        final RateMeDialog dialog = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        // Actions are matched by their enum constant names, so any action not
                        // named here leaves rate_type and the opt-out unchanged.
                        List<String> resetActions = Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS", "SHARED_APP");
                        if (resetActions.contains(action.name())) {
                            SaveActivity.rate_type = -1;
                            // The application context is used so that the dialog's lifetime does
                            // not matter for this write.
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    // These Parcel hooks write nothing, so the anonymous listener puts no state
                    // into a parcel.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {}
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build();
        // The cast throws ClassCastException when the context is not an Activity.
        dialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }

}
