/*
 * Shows one remote webcam photo in an ImageView, with a back button and a refresh button. onCreate
 * initializes the shared ImageLoader, builds caching display options and starts the load with a
 * WebcamLoadingListener given this activity. Refresh evicts the photo from both caches and
 * restarts the activity, so the new instance downloads it again.
 */
package com.lanralia.bajogallego;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.webcam.WebcamLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class webcam extends AppCompatActivity {
	public ProgressBar progressBar;
	public ImageView webcamImage;
	public ImageButton refreshButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webcam);
		ImageLoader imageLoader = ImageLoader.getInstance();

		// ImageLoader.init is ignored once a configuration is set, so if UILApplication ran first,
		// its setup stays in force and this default one is dropped.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		webcamImage = (ImageView) findViewById(R.id.webca);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.displayer(new FadeInBitmapDisplayer(100));
		// EXACTLY_STRETCHED scales the decoded image to the target size, enlarging it when it is
		// smaller.
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		DisplayImageOptions options = builder.build();

		imageLoader.displayImage("https://widget-images.example/fotos/Current/fotowebcam.jpg", webcamImage, options, new WebcamLoadingListener(this));


		ImageButton oficial = (ImageButton) findViewById(R.id.ho);
		oficial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
				// Called right after finish so the slide animation applies to this activity
				// closing.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		refreshButton = (ImageButton) findViewById(R.id.re);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						webcam.class);

				// Eviction must come before the restart; with caching on, the new instance would
				// otherwise show the stored copy.
				MemoryCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/fotowebcam.jpg", ImageLoader.getInstance().getMemoryCache());
				DiskCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/fotowebcam.jpg", ImageLoader.getInstance().getDiskCache());

				// Passing 0, 0 around the restart and finish turns off the transition animations,
				// so the reload appears to happen in place.
				overridePendingTransition(0, 0);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
