package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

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

        // The file is looked up by this name among the app's assets. The configurator options must
        // be set before load(), which starts the load.
        PDFView.Configurator configurator = pdfView.fromAsset(asset());

            configurator.enableSwipe(true);

        configurator.swipeHorizontal(false);
        configurator.enableAnnotationRendering(true);

        // Handler built with this activity. The configuration is not applied until load() is called.
        configurator.scrollHandle(new DefaultScrollHandle(politica.this));

        configurator.load();

      }
    /** The bundled PDF this screen shows. */
    public String asset() {
        return "privacidad.pdf";
    }

    @Override
    public void onBackPressed() {

 	    finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

}
