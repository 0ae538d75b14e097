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
 * Shows one remote image, with a progress bar standing in for it until loading ends. Leaving by
 * button or back uses the same slide-out animation.
 */
public class solareclipse extends Activity {
    public ProgressBar progressBar;
    public ImageView solarImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solar);

        ImageButton iv = (ImageButton) findViewById(R.id.ho);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });


        // The shared loader instance must be set up with a configuration before any display call,
        // so this runs before the call below.
        d_2 imageLoader = d_2.f();
        imageLoader.h(e_2.a(solareclipse.this));
        solarImage = (ImageView) findViewById(R.id.sol);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        c_2.b_2 builder1 = new c_2.b_2();
        builder1.h = true;
        builder1.i = true;
        builder1.b(new b_2(100));
        builder1.m = true;
        c_2 localDisplayOptions1 = builder1.a();
        // The listener swaps the visible view on each state: bar while loading, image once loaded.
        imageLoader.c("https://weather-app.example/image/solanual.png", solarImage, localDisplayOptions1, new c.f.a.b.r.b_2() {
            @Override
            public void a(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                solarImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(String imageUri, View view, c.f.a.b.m.b_2 failReason) {

                // On failure the bar is left visible and the image stays hidden, so the screen
                // keeps showing a loading state after the toast.
                Toast.makeText(view.getContext(), "Conexion desactivada", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void c(String imageUri, View view) {
                // Hiding the image at start keeps any earlier bitmap from showing behind the bar.
                progressBar.setVisibility(View.VISIBLE);
                solarImage.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
