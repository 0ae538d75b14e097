/*
 * Shows the month image from a fixed URL and fetches it afresh on each visit: the URL's entries
 * are removed from the memory and disk caches before loading. Otherwise the flow follows the other
 * image screens. The loader is initialised, and displayImage keeps the image hidden behind a
 * progress bar while loading, shows it on success and toasts on failure. Forward and back both
 * finish with a slide animation.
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

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.lanralia.bajogallego.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class mensual extends Activity {

    // Declare Variables
	public ProgressBar progressBar;
	public ImageView monthImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mes);

        // drop any cached copy so the current image is fetched again
        String stringUrl = "https://weather-site.example/fotos/Current/MES.jpg";
		// Removing by the same URL string that is loaded below is what forces a new download; if
		// the two strings differed, a cached copy would be shown.
		MemoryCacheUtils.removeFromCache(stringUrl,ImageLoader.getInstance().getMemoryCache());
		DiskCacheUtils.removeFromCache(stringUrl,ImageLoader.getInstance().getDiskCache());

        ImageButton forwardButton = (ImageButton) findViewById(R.id.ho);
        forwardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    finish();
			    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

        // Initialize the image loader
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mensual.this));
		// Locate the views
		monthImage = (ImageView) findViewById(R.id.datmes);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Image url
		String month_url = "https://weather-site.example/fotos/Current/MES.jpg";

        // Image options
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		// Disk caching stores the fresh download, but the removal at the top of onCreate discards
		// it on the next visit.
		builder.cacheOnDisk(true);
		builder.displayer(new FadeInBitmapDisplayer(100));
		builder.considerExifParams(true);
		DisplayImageOptions options = builder.build();
		// Image loader
		imageLoader.displayImage(month_url, monthImage, options, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
			// Hidden while loading; only onLoadingComplete shows it again.
			monthImage.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason mensaje) {
				// The toast uses the failing view's context, and the image stays hidden.
				Toast.makeText(view.getContext(), "Conexion desactivada", Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.GONE);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				monthImage.setVisibility(View.VISIBLE);
			}

		});

	}

    /**
     * Same exit as the forward button.
     */
    @Override
    public void onBackPressed() {

		   mensual.this.finish();
		   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        }

    }
