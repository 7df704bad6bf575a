/*
 * Runs CropActivity on a temporary 400x200 PNG passed by path in the imageuri extra, picks a
 * bottom menu entry, taps save and, after checking that EditActivity was started, reads the crop
 * back from BaseActivity's static final image. Expected sizes follow CropImageView's centred
 * frame.
 */
package com.vellalia.stickers.snappy.face.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.vellalia.stickers.snappy.face.filter.activity.BaseActivity;
import com.vellalia.stickers.snappy.face.filter.activity.CropActivity;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The photo is 400x200, red on the left half and blue on the right.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp")
public class CropActivityTest {

    private CropActivity crop(String path) {
        return Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("imageuri", path)).setup().get();
    }

    private Bitmap save(CropActivity crop) {
        crop.findViewById(R.id.saveBtn).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The crop is handed over through this static, not through the intent.
        return BaseActivity.getFinalCroppedImage();
    }

    @Test
    public void squareCropOpensEditScreen() throws Exception {
        CropActivity crop = crop(Support.photo(400, 200, Color.RED, Color.BLUE).getPath());
        Support.tap(crop.findViewById(R.id.BottomMenuRecycleView), 1);
        Bitmap cropped = save(crop);
        // Entry 1 gives a square: the 200x200 frame starts at x = 100, so crop x 50 is photo x 150
        // in the red half and crop x 150 is photo x 250 in the blue half.
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(50, 100));
        assertEquals(Color.BLUE, cropped.getPixel(150, 100));
    }

    @Test
    public void rotateRightThenWideRatioCropsTheCentre() throws Exception {
        CropActivity crop = crop(Support.photo(400, 200, Color.RED, Color.BLUE).getPath());
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Support.tap(crop.findViewById(R.id.BottomMenuRecycleView), 6);
        Bitmap cropped = save(crop);
        // Turning right makes the photo 200x400 with red above blue; entry 6's 16:9 frame is
        // 200x112 at top 144, so crop y 10 is photo y 154 (red) and crop y 100 is photo y 244
        // (blue).
        assertEquals(200, cropped.getWidth());
        assertEquals(112, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(100, 10));
        assertEquals(Color.BLUE, cropped.getPixel(100, 100));
    }

    @Test
    public void missingPhotoSavesNothing() {
        // The static outlives earlier tests, so it is cleared first for the null check to mean
        // anything.
        BaseActivity.setFinalCroppedImage(null);
        CropActivity crop = crop("/no/such/photo.png");
        crop.findViewById(R.id.saveBtn).performClick();
        // With nothing loaded, save finishes the screen without starting another.
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(BaseActivity.getFinalCroppedImage());
    }
}
