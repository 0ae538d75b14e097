/*
 * Shows one remote image full screen, with a progress bar while it downloads and a toast if the
 * download fails. The shared image loader is initialised here. displayImage then switches the
 * image and the progress bar on and off through its loading callbacks. Both the forward button and
 * back finish the screen with the same slide animation.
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

public class lunareclipse extends Activity {

    // Declare Variables
	public ImageView lunarImage;
	public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luna);

        ImageButton forwardButton = (ImageButton) findViewById(R.id.ho);
        forwardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    finish();
			    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

        // Initialize the image loader
		ImageLoader imageLoader = ImageLoader.getInstance();
		// init is called on the shared singleton, with the default configuration, each time this
		// screen is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(lunareclipse.this));
		// Locate the views
		lunarImage = (ImageView) findViewById(R.id.lun);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Image url
		String lunar_url = "https://weather-site.example/image/lunaanual.png";

        // Image options
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// These options are set on the builder before build() builds them. After that the builder is
		// not reused.
		builder.cacheInMemory(true);
		// Memory and disk caching let a later visit show the image without downloading it again.
		// The displayer fades the image in over 100 ms, and EXIF orientation is applied.
		builder.cacheOnDisk(true);
		builder.displayer(new FadeInBitmapDisplayer(100));
		builder.considerExifParams(true);
		DisplayImageOptions options = builder.build();
		// Image loader
		imageLoader.displayImage(lunar_url, lunarImage, options, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			// The image is hidden while loading so that only the progress bar shows.
			progressBar.setVisibility(View.VISIBLE);
			lunarImage.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason mensaje) {
				// After a failure the image stays hidden, since only onLoadingComplete makes it
				// visible again.
				Toast.makeText(view.getContext(), "Conexion desactivada", Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				lunarImage.setVisibility(View.VISIBLE);
			}

		});

	}

    /**
     * Same exit as the forward button.
     */
    @Override
    public void onBackPressed() {

		   lunareclipse.this.finish();
		   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        }

    }
