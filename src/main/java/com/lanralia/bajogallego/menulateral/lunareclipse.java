package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import c.f.a.b.c_2;
import c.f.a.b.d_2;
import c.f.a.b.e_2;
import c.f.a.b.o.b_2;

import com.lanralia.bajogallego.R;

/**
 * Shows one remote image, with a spinner while it loads and a toast if it fails.
 */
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
		d_2 imageLoader = d_2.f();
		// The loader instance is shared and configured each time the screen opens.
		imageLoader.h(e_2.a(lunareclipse.this));
		// Locate the views
		lunarImage = (ImageView) findViewById(R.id.lun);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Image url
		String lunar_url = "https://weather-site.example/image/lunaanual.png";

        // Image options
		c_2.b_2 builder = new c_2.b_2();
		// These options are set on the builder before a() builds them. After that the builder is
		// not reused.
		builder.h = true;
		builder.i = true;
		builder.b(new b_2(100));
		builder.m = true;
		c_2 options = builder.a();
		// Image loader
		imageLoader.c(lunar_url, lunarImage, options, new c.f.a.b.r.b_2() {

			@Override
			public void c(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
			lunarImage.setVisibility(View.GONE);
			}

			@Override
			public void b(String imageUri, View view, c.f.a.b.m.b_2 mensaje) {
				Toast.makeText(view.getContext(), "Conexion desactivada", Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.VISIBLE);

			}

			@Override
			public void a(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				lunarImage.setVisibility(View.VISIBLE);
			}

		});

	}

    @Override
    public void onBackPressed() {

		   lunareclipse.this.finish();
		   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        }

    }
