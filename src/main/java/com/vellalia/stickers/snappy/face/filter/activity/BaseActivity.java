package com.vellalia.stickers.snappy.face.filter.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds the cropped photo on its way from the crop screen to the edit screen.
 */
public class BaseActivity extends AppCompatActivity {
    private static Bitmap finalCroppedImage;

    public static void setFinalCroppedImage(Bitmap bitmap) {
        finalCroppedImage = bitmap;
    }

    public static Bitmap getFinalCroppedImage() {
        return finalCroppedImage;
    }
}
