/*
 * Displays one image chosen elsewhere: onCreate reads the URL from the launching intent's "image"
 * extra, and Glide loads it into the anime_image view. The action-bar forward button and Back both
 * close the screen with the same slide transition.
 */
package com.lanralia.bajogallego.embalse.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lanralia.bajogallego.R;

/**
 * Shows the full image of a gallery row, passed under the "image" extra.
 */
public class AnimeActivity extends AppCompatActivity {

    public ImageView image;
    public ImageButton forwardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anime_activity);

        image = (ImageView) findViewById(R.id.anime_image);
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the screen is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("image")).into(image);

        forwardButton = (ImageButton) findViewById(R.id.action_bar_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
