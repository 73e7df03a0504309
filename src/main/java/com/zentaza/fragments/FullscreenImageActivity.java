/*
 * Displays one image full screen. onCreate titles the action bar with the "image_name" extra and
 * has Picasso load the "image_url" extra into the view. toggle picks hide or show from mVisible.
 */
package com.zentaza.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zentaza.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image given by the "image_url" extra, titled with the "image_name" extra.
 */
public class FullscreenImageActivity extends AppCompatActivity {

    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final int UI_ANIMATION_DELAY = 300;
    private final Handler mHideHandler = new Handler();
    private ImageView mContentView;
    private boolean mVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);

        // Starts as visible, so the first toggle takes the hide branch.
        mVisible = true;
        mContentView = findViewById(R.id.fullscreen_content);

        try {
            String image_url = getIntent().getStringExtra("image_url");
            String image_name = getIntent().getStringExtra("image_name");
            // A missing name shows as the text "null"; a missing action bar throws here and the
            // image load is skipped.
            getSupportActionBar().setTitle(image_name + "");
            // On a failed load, error shows the album placeholder.
            Picasso.with(this).load(image_url).error(R.drawable.ic_album_placeholder).into(mContentView);
        } catch (Exception ex) {
            Log.e("Full_Screen_EX", "Image Url got Exception:-> " + ex);
        }

    }

    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @SuppressLint("InlinedApi")
    private void show() {
        // These layout flags let the content extend under the status and navigation bars; they do
        // not hide the bars.
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        mVisible = true;
    }
}
