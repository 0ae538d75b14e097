/*
 * Builds the annual gallery list from two string-array resources and hands it to AnimeAdapter
 * inside a RecyclerView. onCreate pairs entry i of the thumbnail array with entry i of the image
 * array into one AnimeItem, so there is one row per thumbnail. The forward button and Back both
 * finish the screen with the reverse slide animation.
 */
package com.lanralia.bajogallego.menulateral;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.anime.list.AnimeAdapter;
import app.anime.model.AnimeItem;

import com.lanralia.bajogallego.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The annual gallery: one row per yearly summary image; a tap opens the full image.
 */
public class anuales extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ImageButton forwardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anuales);

        forwardButton = (ImageButton) findViewById(R.id.action_bar_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // The two arrays hold one thumbnail and one full image per year, in the same order.
        String[] thumbnails = getResources().getStringArray(R.array.anuales_thumbs);
        String[] images = getResources().getStringArray(R.array.anuales_images);
        List<AnimeItem> items = new ArrayList<>();
        // The loop runs over the thumbnail count, so the image array needs at least that many
        // entries or images[i] throws ArrayIndexOutOfBoundsException; any extra images are
        // ignored.
        for (int i = 0; i < thumbnails.length; i++) {
            AnimeItem item = new AnimeItem();
            item.thumbnailUrl = thumbnails[i];
            item.imageUrl = images[i];
            items.add(item);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // A LinearLayoutManager with its default vertical orientation stacks the rows from top to
        // bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AnimeAdapter(this, items));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
