package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lanralia.bajogallego.R;

/**
 * Shows the bundled description of the app in the PDF viewer.
 */
public class descripcion extends Activity {

    public PDFView pdfView;
    public ImageButton forwardButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        PDFView.Configurator configurator = pdfView.fromAsset("descripcion.pdf");
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.enableAnnotationRendering(true);
        configurator.scrollHandle(new DefaultScrollHandle(descripcion.this));
        configurator.load();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
