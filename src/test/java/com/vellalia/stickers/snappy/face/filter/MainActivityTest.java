/*
 * Checks the photo pick on MainActivity and the file-backed store behind AISPreference. Picking
 * starts ACTION_PICK for a result, and a RESULT_OK carrying a content uri makes MainActivity start
 * CropActivity with that uri as a string in the imageuri extra. AISPreference works in an
 * aisPreferece folder under the external files dir, round-trips bitmaps through its serialize and
 * deserialize pair, and its remove deletes the .txt file named after each key while clear empties
 * the folder.
 */
package com.vellalia.stickers.snappy.face.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.vellalia.stickers.snappy.face.filter.Preferences.AISPreference;
import com.vellalia.stickers.snappy.face.filter.activity.CropActivity;
import com.vellalia.stickers.snappy.face.filter.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void packageCheckFinishesAndPickedPhotoOpensCrop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is already finishing after setup, yet its button still responds.
        assertTrue(main.isFinishing());

        main.findViewById(R.id.btnPick).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult matches the pick intent to its pending request and delivers the result to
        // the activity.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", crop.getStringExtra("imageuri"));
    }

    @Test
    public void preferenceStoresBitmapsAndRemovesKeyFiles() throws Exception {
        // Built without setup: the preference only needs a Context, and no lifecycle runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        AISPreference preference = AISPreference.getInstance(main);
        File folder = new File(main.getExternalFilesDir(null), "aisPreferece");
        // Getting the instance has already made the folder.
        assertTrue(folder.isDirectory());

        Bitmap bitmap = preference.deserializeBitmap(preference.serializeBitmap(Support.bitmap(2, 1, Color.RED, Color.BLUE)));
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(1, 0));
        assertNull(preference.deserializeBitmap(null));

        assertTrue(new File(folder, "a.txt").createNewFile());
        assertTrue(new File(folder, "b.txt").createNewFile());
        // A key with no file is passed over; only a.txt goes.
        preference.remove("a", "missing");
        assertArrayEquals(new String[]{"b.txt"}, folder.list());
        preference.clear();
        assertEquals(0, folder.list().length);
    }
}
