package com.lanralia.bajogallego;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import b.b.c.i;

import c.b.a.m;
import c.f.a.b.c_2;
import c.f.a.b.d_2;
import c.f.a.b.e_2;

/**
 * Shows the current webcam image. The refresh button clears the cached copy and then restarts this
 * activity.
 */
public class webcam extends i {
	public ProgressBar progressBar;
	public ImageView webcamImage;
	public ImageButton refreshButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webcam);
		d_2 imageLoader = d_2.f();

		// Initializing the loader with a default configuration here has no effect if the
		// application has already configured it.
		imageLoader.h(e_2.a(this));
		webcamImage = (ImageView) findViewById(R.id.webca);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		c_2.b_2 builder = new c_2.b_2();

		builder.h = true;
		builder.i = true;
		builder.b(new c.f.a.b.o.b_2(100));
		// EXACTLY_STRETCHED scales the image to the target view size, including upscaling.
		builder.j = c.f.a.b.m.d_2.EXACTLY_STRETCHED;
		c_2 options = builder.a();

		imageLoader.c("https://widget-images.example/fotos/Current/fotowebcam.jpg", webcamImage, options, new m(this));


		ImageButton oficial = (ImageButton) findViewById(R.id.ho);
		oficial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		refreshButton = (ImageButton) findViewById(R.id.re);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						webcam.class);

				// Removing the image from both caches forces the restarted activity to download a
				// new frame instead of reusing the cached one.
				c.e.a.b.a_2.y("https://widget-images.example/fotos/Current/fotowebcam.jpg", d_2.f().g());
				c.e.a.b.a_2.z("https://widget-images.example/fotos/Current/fotowebcam.jpg", d_2.f().e());

				// Zero animations on both sides of the restart make the reload look like an
				// in-place refresh.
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
		// This is called after finish() so the slide-out transition replaces the default exit
		// animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
