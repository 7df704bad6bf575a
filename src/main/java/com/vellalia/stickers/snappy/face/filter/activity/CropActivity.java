/*
 * Lets the user crop an image before editing it. onCreate first binds views and builds the bottom
 * menu through initCrop. It then reads the "imageuri" extra, turns it into a Uri and loads it into
 * the CropImageView. Taps on the bottom menu set the crop mode or a custom ratio from each entry's
 * item id, and the two rotate buttons turn the image by -90 and +90 degrees. Save passes the
 * cropped bitmap to the editor through a static setter on BaseActivity and hands the editor intent
 * to the Ads helper before finishing. Each time the activity resumes, it clears EditActivity's
 * static bitmaps.
 */
package com.vellalia.stickers.snappy.face.filter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vellalia.stickers.snappy.face.filter.Interface.bottomMenuItemClickListener;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.activity.utils.MenuLoad;
import com.vellalia.stickers.snappy.face.filter.adapter.BottomMenuAdapter;
import com.vellalia.stickers.snappy.face.filter.app.Ads;
import com.vellalia.stickers.snappy.face.filter.constants.Constants;
import com.vellalia.stickers.snappy.face.filter.customlibs.simplecropview.CropImageView;
import com.vellalia.stickers.snappy.face.filter.customlibs.simplecropview.callback.LoadCallback;
import com.vellalia.stickers.snappy.face.filter.model.BottomMenuModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {
    CropImageView iv_cropimage;
    private ImageLoader imageLoader;
    public DisplayImageOptions options = Constants.options;
    ImageButton buttonRotateLeft, buttonRotateRight;

    ImageView btnSave, btnClose;
    RelativeLayout main_layout;

    private RelativeLayout ratio_16_9, ratio_9_16, ratio_1_1, ratio_3_2, ratio_free;

    /**
     * A new activity instance starts with this as null, so onCreate always parses the Uri from the
     * intent.
     */
    private Uri mSourceUri = null;
    /**
     * Load success is ignored; a failed load leaves an empty crop view and says so.
     */
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(CropActivity.this, "Unable to load image!", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Both rotate buttons share this listener, which branches on the view id.
     */
    View.OnClickListener RotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonRotateLeft:
                    iv_cropimage.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    iv_cropimage.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        }
    };
    private Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // initCrop assigns imageLoader, the buttons and the crop view, so it must run before
        // imageLoader.init and the listener wiring below, or those fields are still null.
        initCrop();
        ads = new Ads(getApplicationContext());
        imageLoader.init(ImageLoaderConfiguration.createDefault(CropActivity.this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cropped bitmap, for example when loading failed, the screen closes
                // without opening the editor.
                if (iv_cropimage.getCroppedBitmap() == null) {
                    finish();
                    return;
                }
                // The crop result reaches the editor through BaseActivity's static holder, not
                // through the intent. getCroppedBitmap is called again here, so the bitmap handed
                // over is the one from this call.
                BaseActivity.setFinalCroppedImage(iv_cropimage.getCroppedBitmap());
                Intent intent = new Intent(CropActivity.this, EditActivity.class);
                // NEW_TASK allows the intent to be started from a non-Activity context, such as
                // the application context Ads was built with.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Nothing in this class starts EditActivity directly; the intent goes only to
                // Ads.showInterstitial, and this screen finishes right after.
                ads.showInterstitial(intent);
                finish();

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The imageuri extra is required, because a missing extra leaves string_uri null and
        // contains would throw.
        String string_uri = getIntent().getStringExtra("imageuri");
        if (!string_uri.contains("content"))
            string_uri = "file://" + string_uri;
        if (mSourceUri == null) {
            mSourceUri = Uri.parse(string_uri);
        }
        // Failure is reported only through mLoadCallback's toast, which leaves the crop view
        // empty.
        iv_cropimage.load(mSourceUri).execute(mLoadCallback);
        buttonRotateLeft.setOnClickListener(RotateListener);
        buttonRotateRight.setOnClickListener(RotateListener);
    }

    public void initCrop() {
        // The menu is built first, so the adapter and list exist before any tap can reach the
        // listener.
        loadMenu();
        buttonRotateLeft = findViewById(R.id.buttonRotateLeft);
        buttonRotateRight = findViewById(R.id.buttonRotateRight);
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
    }

    /************************************************************/
    /**************************** BOTTOM MENU *******************/
    /***********************************************************/
    private BottomMenuAdapter mbottomMenuAdapter;
    private List<BottomMenuModel> BottomMenuList = new ArrayList<BottomMenuModel>();
    LinearLayoutManager horizontalLayoutManager;
    private RecyclerView BottomMenuRecyclerView;

    /**
     * The adapter is given the still-empty BottomMenuList and keeps the same list object. That is
     * why the later addAll followed by notifyDataSetChanged shows the entries, and setSel(0) marks
     * the first one selected.
     */
    private void loadMenu() {
        MenuLoad menuLoad = new MenuLoad(CropActivity.this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(menuLoad.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
        mbottomMenuAdapter.setSel(0);
    }

    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int i) {

            // Scrolls the tapped entry to the centre. The offset is half the list width minus half
            // the item width, so a 1080 px list and a 200 px item give 540 - 100 = 440 px.
            int itemPosition = BottomMenuRecyclerView.getChildPosition(v);
            int itemPadding = (BottomMenuRecyclerView.getWidth() / 2) - (v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(itemPosition, itemPadding);

            // item ids of the crop menu entries
            switch (BottomMenuList.get(i).getItemId()) {
                case 1:
                    iv_cropimage.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case 2:
                    iv_cropimage.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case 3:
                    iv_cropimage.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case 4:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case 5:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case 6:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case 7:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case 8:
                    // Ids 8 and 9 have no preset CropMode, so they set width-to-height ratios of
                    // 2:1 and 2:3 directly.
                    iv_cropimage.setCustomRatio(2, 1);
                    break;
                case 9:
                    iv_cropimage.setCustomRatio(2, 3);
                    break;
            }
        }
    };

    /**
     * Adds the bitmap to MediaStore images under the title "Title" and parses the string that
     * insertImage returns into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(
                inContext.getContentResolver(),
                inImage,
                "Title",
                null
        );
        return Uri.parse(path);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this screen comes to the front, EditActivity's static original and updated
        // bitmaps are released, so none from an earlier edit stay held while the user crops.
        EditActivity.origBitmap = null;
        EditActivity.updateBitmap = null;
    }
}
