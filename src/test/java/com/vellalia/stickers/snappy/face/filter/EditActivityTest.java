/*
 * Opens EditActivity on a grey 300x300 image, picks a bottom menu category and then an entry in
 * the hl_filter_process list, and reads the centre pixel of the photo view, which must hold the
 * very bitmap in EditActivity.updateBitmap. Each category keeps its own choice and the choices
 * stack: a filter and an overlay give one combined result, and entry 0 clears only its own
 * category.
 */
package com.vellalia.stickers.snappy.face.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellalia.stickers.snappy.face.filter.activity.BaseActivity;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The photo is grey (128, 128, 128). Filter entry 1 multiplies by #FFB060, entry 2 by #60A0FF;
 * overlay entry 1 screens #FF40C0 at alpha 128.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private static final int GREY = Color.rgb(128, 128, 128);
    private ActivityController<EditActivity> controller;
    private EditActivity edit;

    @Before
    public void openEditScreen() {
        // Set before the activity is built, since the screen starts from this static image.
        BaseActivity.setFinalCroppedImage(Support.bitmap(300, 300, GREY, GREY));
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        edit = controller.get();
    }

    /**
     * Shared with SaveAndRateTest; the category tap comes first because it decides which entries
     * the list shows.
     */
    static void choose(EditActivity edit, int category, int entry) {
        Support.tap(edit.findViewById(R.id.BottomMenuRecycleView), category);
        Support.tap(edit.findViewById(R.id.hl_filter_process), entry);
    }

    private int shown() {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        assertSame(EditActivity.updateBitmap, bitmap);
        return bitmap.getPixel(150, 150);
    }

    @Test
    public void entryAppliesItsFilterAndEntryZeroRemovesIt() {
        choose(edit, 0, 1);
        // Multiply scales each channel by the filter's over 255: 128 by 0xFF, 0xB0 and 0x60 gives
        // 128, about 88 and about 48.
        assertEquals(Color.rgb(128, 88, 48), shown());
        Support.tap(edit.findViewById(R.id.hl_filter_process), 2);
        assertEquals(Color.rgb(48, 80, 128), shown());
        Support.tap(edit.findViewById(R.id.hl_filter_process), 0);
        assertEquals(GREY, shown());
    }

    @Test
    public void categoriesCombineAndKeepTheirChoice() {
        choose(edit, 0, 1);
        choose(edit, 1, 1);
        // Screening #FF40C0 over (128, 88, 48) gives about (255, 130, 204), and alpha 128 blends
        // half of that in: 128 + 127/2 ≈ 191, 88 + 42/2 ≈ 109, 48 + 156/2 ≈ 126.
        assertEquals(Color.rgb(191, 109, 126), shown());

        Support.tap(edit.findViewById(R.id.BottomMenuRecycleView), 0);
        RecyclerView thumbs = edit.findViewById(R.id.hl_filter_process);
        ColorDrawable highlight = (ColorDrawable) thumbs.findViewHolderForAdapterPosition(1).itemView.getBackground();
        assertEquals(edit.getResources().getColor(R.color.colorAccent), highlight.getColor());
        Bitmap before = EditActivity.updateBitmap;
        Support.tap(thumbs, 1);
        // Tapping the entry already chosen leaves updateBitmap the same object, so the picture is
        // not made again.
        assertSame(before, EditActivity.updateBitmap);

        Support.tap(thumbs, 0);
        // Only the filter is dropped; the overlay on plain grey gives 128 + 127/2 ≈ 191, 128 +
        // 32/2 ≈ 144 and 128 + 96/2 ≈ 176.
        assertEquals(Color.rgb(191, 144, 176), shown());
    }

    @Test
    public void categoryComesBackAfterATurn() throws Exception {
        Support.tap(edit.findViewById(R.id.BottomMenuRecycleView), 4);
        edit = controller.recreate().get();
        // The recreated activity rebuilds its list later, so the looper runs until the view is
        // back.
        Support.waitFor(() -> edit.findViewById(R.id.hl_filter_process) != null);
        RecyclerView thumbs = edit.findViewById(R.id.hl_filter_process);
        // Category 4 came back: its list has one entry per file in assets/stickers/thumb.
        assertEquals(edit.getAssets().list("stickers/thumb").length, thumbs.getAdapter().getItemCount());
        Support.tap(thumbs, 1);
        assertEquals(2, ((GridView) edit.findViewById(R.id.hl_stickers)).getAdapter().getCount());
    }
}
