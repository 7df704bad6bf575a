package com.vellalia.stickers.snappy.face.filter.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds the cropped photo on its way from the crop screen to the edit screen.
 */
public class BaseActivity extends AppCompatActivity {
    private static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }
}
