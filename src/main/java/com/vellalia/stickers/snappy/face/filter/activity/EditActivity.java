/*
 * Shows the photo that the crop screen left in BaseActivity, lets the user add filters and
 * stickers, then saves the result. A bottom menu click goes through showCategory, which swaps a
 * filter or sticker fragment into fragment_container. The fragments share state through the static
 * fields here. The static setImage works only after onCreate has set iv_photo. save renders
 * photo_layout, stickers included, to a PNG and hands its path to SaveActivity.
 */
package com.vellalia.stickers.snappy.face.filter.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellalia.stickers.snappy.face.filter.Interface.bottomMenuItemClickListener;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.activity.fragments.filterProcessFragment;
import com.vellalia.stickers.snappy.face.filter.activity.fragments.stickerCatFragment;
import com.vellalia.stickers.snappy.face.filter.activity.utils.MenuLoad;
import com.vellalia.stickers.snappy.face.filter.activity.utils.Processing;
import com.vellalia.stickers.snappy.face.filter.adapter.BottomMenuAdapter;
import com.vellalia.stickers.snappy.face.filter.constants.Constants;
import com.vellalia.stickers.snappy.face.filter.model.BottomMenuModel;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Edit screen: the cropped photo, a menu of filter categories and stickers, and save.
 */
public class EditActivity extends BaseActivity {
    public static Bitmap origBitmap;
    /**
     * Set to null on each onCreate, so nothing from an earlier edit carries over.
     */
    public static Bitmap updateBitmap;
    /**
     * The filter chosen in each category, by category key, in the order chosen.
     */
    public static LinkedHashMap<String, GPUImageFilter> sGlobalHashFiltersList = new LinkedHashMap<>();
    /**
     * Entry i serves menu item id i + 1. Processing.getFolder strips "Key" to get the asset
     * folder, so "lightKey" reads from "light".
     */
    private static final String[] FILTER_KEYS = {"filterKey", "overlayKey", "lightKey", "frameKey"};
    /**
     * Static so the static setImage can reach it; it stays null until onCreate has run.
     */
    private static ImageView iv_photo;

    public GridView hl_stickers;
    private FrameLayout photo_layout;
    private List<BottomMenuModel> BottomMenuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Set up before any view asks ImageLoader for an image, as AddClipArt and the thumbnail
        // adapters do.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        origBitmap = getFinalCroppedImage();
        updateBitmap = null;
        // These statics outlive a single activity, so each new edit starts with no chosen filters
        // and every category back on entry 0.
        sGlobalHashFiltersList.clear();
        Constants.selected_filter = Constants.selected_galaxy = Constants.selected_effects = Constants.selected_frame = 0;

        iv_photo = findViewById(R.id.iv_photo);
        photo_layout = findViewById(R.id.photo_layout);
        hl_stickers = findViewById(R.id.hl_stickers);
        setImage(origBitmap);

        BottomMenuList = new MenuLoad(this).getBottomMenuEditList();
        RecyclerView BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        BottomMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BottomMenuRecyclerView.setAdapter(new BottomMenuAdapter(this, BottomMenuList, new bottomMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // MenuLoad numbers ids from 1 in list order, so position 0 gives id 1, the first
                // filter category.
                showCategory(BottomMenuList.get(position).getItemId());
            }
        }));
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Item ids 1 to 4 are the filter categories, in the order of FILTER_KEYS; 5 is the stickers.
     */
    private void showCategory(int itemId) {
        Fragment fragment;
        // Example: id 3 picks "lightKey" and folder "light", so thumbnails come from "light/thumb"
        // and configs from "light/config". Any id above 4 opens stickers, and an id below 1 would
        // index outside FILTER_KEYS.
        if (itemId <= FILTER_KEYS.length) {
            String folder = Processing.getFolder(FILTER_KEYS[itemId - 1]);
            fragment = new filterProcessFragment(this, FILTER_KEYS[itemId - 1], folder + "/thumb", folder + "/config");
        } else {
            fragment = new stickerCatFragment(this, "stickers/thumb");
        }
        hl_stickers.setVisibility(View.GONE);
        // replace keeps one category fragment in the container. With no back stack entry, Back
        // does not return to the previous category.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public static void setImage(Bitmap bitmap) {
        iv_photo.setImageBitmap(bitmap);
    }

    /**
     * Builds the dialog but does not show it; the caller shows and dismisses it.
     */
    public static Dialog getLoadingDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Shows a sticker over the photo, at the place and size that clipArt gives.
     */
    public void AddClipArt(JSONObject clipArt) {
        ImageView sticker = new ImageView(this);
        // One "size" value gives both width and height, so the sticker is square. Missing keys
        // read as 0 through optInt.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(clipArt.optInt("size"), clipArt.optInt("size"));
        params.leftMargin = clipArt.optInt("x");
        params.topMargin = clipArt.optInt("y");
        // Each call adds a new child after the photo, so later stickers draw above earlier ones.
        photo_layout.addView(sticker, params);
        ImageLoader.getInstance().displayImage(clipArt.optString("uri"), sticker, Constants.options);
    }

    /**
     * Writes the photo as it is shown, stickers included, to the app's pictures folder.
     */
    private void save() {
        // The bitmap matches photo_layout's current size, so the layout must already be measured;
        // a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(photo_layout.getWidth(), photo_layout.getHeight(), Bitmap.Config.ARGB_8888);
        photo_layout.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save its own file name in the app's own pictures
        // folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save!", Toast.LENGTH_LONG).show();
            // Returning here keeps SaveActivity from opening on a file that was not written.
            return;
        }
        startActivity(new Intent(this, SaveActivity.class).putExtra("path", file.getPath()));
    }
}
