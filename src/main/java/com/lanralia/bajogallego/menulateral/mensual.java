package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import c.e.a.b.a_2;
import c.f.a.b.c_2;
import c.f.a.b.d_2;
import c.f.a.b.e_2;
import c.f.a.b.o.b_2;

import com.lanralia.bajogallego.R;

/**
 * Same pattern as the lunar image screen, but a stale cached copy is removed first.
 */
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
		// The cached entry is cleared from both loader caches before loading. Because the URL
		// never changes, skipping this would keep showing an old month.
		a_2.y(stringUrl,d_2.f().g());
		a_2.z(stringUrl,d_2.f().e());

        ImageButton forwardButton = (ImageButton) findViewById(R.id.ho);
        forwardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    finish();
			    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

        // Initialize the image loader
		d_2 imageLoader = d_2.f();
		imageLoader.h(e_2.a(mensual.this));
		// Locate the views
		monthImage = (ImageView) findViewById(R.id.datmes);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Image url
		String month_url = "https://weather-site.example/fotos/Current/MES.jpg";

        // Image options
		c_2.b_2 builder = new c_2.b_2();
		builder.h = true;
		builder.i = true;
		builder.b(new b_2(100));
		builder.m = true;
		c_2 options = builder.a();
		// Image loader
		imageLoader.c(month_url, monthImage, options, new c.f.a.b.r.b_2() {

			@Override
			public void c(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
			monthImage.setVisibility(View.GONE);
			}

			@Override
			public void b(String imageUri, View view, c.f.a.b.m.b_2 mensaje) {
				Toast.makeText(view.getContext(), "Conexion desactivada", Toast.LENGTH_SHORT).show();
				progressBar.setVisibility(View.VISIBLE);

			}

			@Override
			public void a(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				monthImage.setVisibility(View.VISIBLE);
			}

		});

	}

    @Override
    public void onBackPressed() {

		   mensual.this.finish();
		   overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        }

    }
