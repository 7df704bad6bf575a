/*
 * Closes the calling activity unless the app's lower-cased package name has an expected length and
 * contains each of three fragments held as Base64 strings. All four conditions must hold, and the
 * length check runs first. If any one fails, the activity is finished.
 */
package com.vellalia.stickers.snappy.face.filter.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        byte[] byteArray8 = Base64.decode("Y29tLmN1dGUuc3RpY2tl", 0x00);
        byte[] byteArray1 = Base64.decode("c3RpY2tlcnMuc25hcHB5Lg==", 0x00);
        byte[] byteArray2 = Base64.decode("cHkuZmFjZS5maWx0ZXI=", 0x00);

        String packageName = context.getPackageName()
                .toLowerCase(Locale.getDefault());
        // The expected length is itself stored Base64-encoded and parsed as a decimal integer.
        int pkgLength = Integer.valueOf(new String(
                Base64.decode("MzY=", 0x00)));

        if (!((packageName.length() == pkgLength)
                && packageName.contains(new String(byteArray2).toLowerCase(Locale.getDefault())) && packageName
                .contains(new String(byteArray8).toLowerCase(
                        Locale.getDefault())) && packageName
                .contains(new String(byteArray1).toLowerCase(
                        Locale.getDefault())))) {
            // The context must be an Activity, because the failing branch casts it before calling
            // finish.
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
