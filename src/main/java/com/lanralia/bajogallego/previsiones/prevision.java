/*
 * Base activity for the per-town forecast screens. onCreate builds the image URL from the runtime
 * class's simple name and has Universal Image Loader fetch it into the previ view. The load uses
 * memory and disk caching, a 100 ms fade-in and the image's EXIF orientation. An anonymous
 * listener swaps the visibility of the progress bar and the image as the load starts and ends. The
 * ho button and Back both finish the screen with the slide transition.
 */
package com.lanralia.bajogallego.previsiones;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanralia.bajogallego.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One town's forecast image, with a spinner while it loads and a toast if it fails. Each town's
 * screen is a subclass; its class name picks the image prevision<class name>.png.
 */
public class prevision extends Activity {

    /**
     * Assigned in onCreate and read afterwards by the loading listener's callbacks.
     */
    public ImageView forecastImage;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prevision);

        ImageButton forwardButton = (ImageButton) findViewById(R.id.ho);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The singleton needs a configuration before displayImage, and init supplies the library
        // defaults for this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        forecastImage = (ImageView) findViewById(R.id.previ);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // getClass() is the subclass that was launched, so the onti screen requests prevision +
        // onti = previsiononti.png; renaming a subclass changes the file it asks for.
        String url = "https://weather-site.example/fotos/Current/prevision" + getClass().getSimpleName() + ".png";
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new FadeInBitmapDisplayer(100));
        // considerExifParams lets the loader rotate the decoded bitmap according to the image's
        // EXIF orientation tag.
        builder.considerExifParams(true);
        imageLoader.displayImage(url, forecastImage, builder.build(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
                forecastImage.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure only the spinner is hidden; the image stays GONE as onLoadingStarted
                // left it, which is how tests tell failure from success.
                Toast.makeText(view.getContext(), "Conexion desactivada", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                forecastImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
