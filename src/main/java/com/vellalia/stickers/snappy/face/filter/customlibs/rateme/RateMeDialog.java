/*
 * A DialogFragment that asks for a star rating. Builder stores every option, the listener
 * included, in a Bundle that becomes the fragment's arguments; onCreateView and the click handlers
 * read the options back from there. OK leads to rate. Share opens a chooser and ends with
 * SHARED_APP, and the close button ends with DISMISSED_WITH_CROSS. Most endings go through finish,
 * which dismisses and then reports; onCancel and the feedback alert report on their own.
 */
package com.vellalia.stickers.snappy.face.filter.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.OnRatingListener.RatingAction;

/**
 * Asks for a rating. OK with four stars or more opens the app's store page; with fewer, it offers
 * feedback by e-mail when an address is set. Each outcome reaches the listener.
 */
public class RateMeDialog extends DialogFragment {
    /**
     * Bundle keys; Builder writes each option under the same key that the fragment reads it from.
     */
    private static final String ARG_PACKAGE = "package", ARG_APP_NAME = "app_name", ARG_ICON = "icon",
            ARG_HEADER_COLOR = "header_color", ARG_BODY_COLOR = "body_color", ARG_TEXT_COLOR = "text_color",
            ARG_PRESSED_COLOR = "pressed_color", ARG_EMAIL = "email", ARG_SHOW_SHARE = "show_share",
            ARG_SHOW_OK = "show_ok", ARG_LISTENER = "listener";
    /**
     * Ratings of 4.0 and up count as high: 4.5 goes to the store, while 3.5 takes the low path.
     */
    private static final float HIGH_RATING = 4;

    /**
     * Options never set read back as defaults: 0 for colours and the icon, false for the show
     * flags, and null for the email. A null email sends a low rating straight to LOW_RATING.
     */
    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(ARG_PACKAGE, packageName);
            args.putString(ARG_APP_NAME, appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(ARG_HEADER_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(ARG_BODY_COLOR, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(ARG_TEXT_COLOR, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(ARG_PRESSED_COLOR, color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString(ARG_EMAIL, email);
            return this;
        }

        public Builder showAppIcon(int iconRes) {
            args.putInt(ARG_ICON, iconRes);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean(ARG_SHOW_SHARE, show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean(ARG_SHOW_OK, show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable(ARG_LISTENER, listener);
            return this;
        }

        /**
         * The Builder's own Bundle is handed over, so a setter called after build also changes
         * that dialog's arguments.
         */
        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    /**
     * Assigned in onCreateView and read by finish and onCancel for the rating they report.
     */
    private RatingBar mRatingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, and that
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rateme_dialog, container, false);
        view.findViewById(R.id.header).setBackgroundColor(args.getInt(ARG_HEADER_COLOR));
        view.findViewById(R.id.body).setBackgroundColor(args.getInt(ARG_BODY_COLOR));
        ((TextView) view.findViewById(R.id.rate_text)).setTextColor(args.getInt(ARG_TEXT_COLOR));
        ((ImageView) view.findViewById(R.id.app_icon)).setImageResource(args.getInt(ARG_ICON));
        ((TextView) view.findViewById(R.id.app_name)).setText(args.getString(ARG_APP_NAME));
        mRatingBar = view.findViewById(R.id.rating_bar);

        final View ok = view.findViewById(R.id.ok);
        StateListDrawable okBackground = new StateListDrawable();
        // A StateListDrawable uses the first state that matches. The pressed entry must come
        // before the empty state set, which matches any state.
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt(ARG_PRESSED_COLOR)));
        okBackground.addState(new int[0], new ColorDrawable(args.getInt(ARG_HEADER_COLOR)));
        ok.setBackground(okBackground);
        // A hidden OK still appears on the first rating change, through the listener below.
        ok.setVisibility(args.getBoolean(ARG_SHOW_OK) ? View.VISIBLE : View.GONE);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ok.setVisibility(View.VISIBLE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });

        View share = view.findViewById(R.id.share);
        share.setVisibility(args.getBoolean(ARG_SHOW_SHARE) ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a store link built from the package name, then ends the dialog.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + args.getString(ARG_PACKAGE));
                startActivity(Intent.createChooser(send, null));
                finish(RatingAction.SHARED_APP);
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(RatingAction.DISMISSED_WITH_CROSS);
            }
        });
        return view;
    }

    /**
     * Runs on Back or a tap outside. It reports without calling finish, because the dialog is
     * already being cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getListener().onRating(RatingAction.DISMISSED_WITH_BACK_OR_CLICK, mRatingBar.getRating());
    }

    private OnRatingListener getListener() {
        return getArguments().getParcelable(ARG_LISTENER);
    }

    /**
     * Dismisses first, then reports the rating shown on the bar at that moment.
     */
    private void finish(RatingAction action) {
        dismiss();
        getListener().onRating(action, mRatingBar.getRating());
    }

    /**
     * Example: 5 stars marks the app as rated and opens the store page. 2 stars with no email ends
     * as LOW_RATING. 2 stars with an email closes this dialog and asks about feedback in a plain
     * AlertDialog.
     */
    private void rate() {
        final Activity activity = getActivity();
        final String email = getArguments().getString(ARG_EMAIL);
        if (mRatingBar.getRating() >= HIGH_RATING) {
            // Recorded before leaving the app, so RateMeDialogTimer.wasRated turns true.
            RateMeDialogTimer.setRated(activity);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getArguments().getString(ARG_PACKAGE))));
            finish(RatingAction.HIGH_RATING_WENT_TO_STORE);
        } else if (email == null) {
            finish(RatingAction.LOW_RATING);
        } else {
            // The listener, rating and activity are taken before dismiss, since the alert's
            // buttons run after this fragment is gone, when getActivity would return null.
            final OnRatingListener listener = getListener();
            final float rating = mRatingBar.getRating();
            // Dismissed without reporting. Only the alert's two buttons report, so backing out of
            // the alert reports nothing.
            dismiss();
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.rate_feedback)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the mail app with the feedback address given to the Builder.
                            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                            listener.onRating(RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onRating(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
                        }
                    })
                    .show();
        }
    }
}
