/*
 * Launcher screen that counts each launch for the rate-me timer. Its pick button opens the system
 * image picker, and the chosen image's URI goes to CropActivity as the string extra "imageuri".
 */
package com.vellalia.stickers.snappy.face.filter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vellalia.stickers.snappy.face.filter.Preferences.CameraSc;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.customlibs.rateme.RateMeDialogTimer;

/**
 * The launcher: picks a photo from the gallery and opens the crop screen with it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to know the result came from the image picker.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraSc.cameraAllowed(this);
        // Runs in onCreate, so each creation of this activity counts as a launch, recreation
        // included.
        RateMeDialogTimer.onStart(this);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, does nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CropActivity.class).putExtra("imageuri", data.getData().toString()));
        }
    }
}
