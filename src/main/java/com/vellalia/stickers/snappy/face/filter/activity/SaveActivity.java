package com.vellalia.stickers.snappy.face.filter.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.vellalia.stickers.snappy.face.filter.app.RateUsHelper;

/**
 * Shows the saved photo, whose file path is the "path" extra, and asks for a rating when due.
 */
public class SaveActivity extends AppCompatActivity {
    public static int rate_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView savedImage = new ImageView(this);
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        setContentView(savedImage);
        RateUsHelper.RateUs(this);
    }
}
