/*
 * Checks the sticker picker in EditActivity: category 4 entry 1 shows the hl_stickers grid, whose
 * adapter lists the asset folder named by sticker_2, and tapping a grid item hides the grid and
 * adds an ImageView on top of photo_layout showing that asset. addSticker and centre are shared
 * with SaveAndRateTest, which compares the saved file against them.
 */
package com.vellalia.stickers.snappy.face.filter;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellalia.stickers.snappy.face.filter.activity.BaseActivity;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;
import com.vellalia.stickers.snappy.face.filter.adapter.stickerItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Taps the sticker at position in the open category and waits until it shows over the photo.
     */
    static ImageView addSticker(EditActivity edit, int position) {
        GridView stickers = edit.findViewById(R.id.hl_stickers);
        // No item view is passed, and the position doubles as the id.
        stickers.performItemClick(null, position, position);
        assertEquals(View.GONE, stickers.getVisibility());
        FrameLayout photo = edit.findViewById(R.id.photo_layout);
        // The new sticker is the last child, so it draws above the photo; it gets its image and
        // size later, hence the wait.
        ImageView sticker = (ImageView) photo.getChildAt(photo.getChildCount() - 1);
        Support.waitFor(() -> sticker.getDrawable() != null && sticker.getWidth() > 0);
        return sticker;
    }

    static int centre(String asset, EditActivity edit) throws Exception {
        try (InputStream in = edit.getAssets().open(asset)) {
            // Pixel (32, 32) of the decoded asset is the colour a test expects at the sticker's
            // centre.
            return BitmapFactory.decodeStream(in).getPixel(32, 32);
        }
    }

    @Test
    public void categoryListsItsStickersAndTapAddsOne() throws Exception {
        BaseActivity.setFinalCroppedImage(Support.bitmap(300, 300, Color.GRAY, Color.GRAY));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        Support.tap(edit.findViewById(R.id.BottomMenuRecycleView), 4);
        Support.tap(edit.findViewById(R.id.hl_filter_process), 1);

        GridView stickers = edit.findViewById(R.id.hl_stickers);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        stickerItemsAdapter adapter = (stickerItemsAdapter) stickers.getAdapter();
        String folder = edit.getString(R.string.sticker_2);
        assertEquals(folder, adapter.getPath());
        assertEquals(Arrays.asList(edit.getAssets().list(folder)), adapter.getList());

        ImageView sticker = addSticker(edit, 1);
        int shown = ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(32, 32);
        // The shown bitmap matches the asset at the same pixel, so item 1 added the second file
        // listed.
        assertEquals(centre(folder + "/" + adapter.getList().get(1), edit), shown);
        addSticker(edit, 0);
        // Two added stickers plus the one child photo_layout already held.
        assertEquals(3, ((FrameLayout) edit.findViewById(R.id.photo_layout)).getChildCount());
    }
}
