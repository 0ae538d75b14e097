package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import c.d.a.a.j.a_2;

import com.lanralia.bajogallego.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows a bundled PDF file in the PDF viewer.
 */
public class politica extends Activity {

    public PDFView pdfView;
    public ImageButton forwardButton;

    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.politica);

        forwardButton = (ImageButton) findViewById(R.id.action_bar_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    finish();
			    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

        pdfView = (PDFView) findViewById(R.id.webview);

        // The file is looked up by this name among the app's assets. The configurator fields must
        // be set before a(), which starts the load.
        PDFView.b_2 configurator = pdfView.r("privacidad.pdf");

            configurator.b = true;

        configurator.g = false;
        configurator.h = true;

        // Handler built with this activity. The configuration is not applied until a() is called.
        configurator.i = new a_2(politica.this);

        configurator.a();

      }
    @Override
    public void onBackPressed() {

 	    finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

}
