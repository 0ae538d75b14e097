/*
 * Loads one remote image into the screen through the Universal Image Loader singleton and swaps a
 * progress bar for the image as the loader reports each stage. The listener's callbacks use the
 * two view fields, so both are bound before displayImage is called. The header button and the back
 * key both close the screen with the same slide animation.
 */
package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.lanralia.bajogallego.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class solareclipse extends Activity {
    public ProgressBar progressBar;
    public ImageView solarImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solar);

        // The button only closes the screen; the animation pair is applied right after finish so
        // the exit slides out to the right.
        ImageButton forwardButton = (ImageButton) findViewById(R.id.ho);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });


        ImageLoader imageLoader = ImageLoader.getInstance();
        // The singleton needs a configuration before it can display anything, so this runs before
        // displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(solareclipse.this));
        solarImage = (ImageView) findViewById(R.id.sol);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Caching in memory and on disk lets a reopened screen show the image without downloading
        // it again.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // The bitmap fades in over 100 milliseconds once it is ready.
        builder.displayer(new FadeInBitmapDisplayer(100));
        // EXIF orientation is applied when decoding, so a rotated photo is drawn upright.
        builder.considerExifParams(true);
        DisplayImageOptions options = builder.build();
        imageLoader.displayImage("https://weather-app.example/image/solanual.png", solarImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                solarImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                // On failure the bar goes after the toast; the image stays hidden.
                Toast.makeText(view.getContext(), "Conexion desactivada", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Runs first: only the bar is visible until the download succeeds or fails.
                progressBar.setVisibility(View.VISIBLE);
                solarImage.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Mirrors the header button so the back key exits with the same animation instead of the
     * default one.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
