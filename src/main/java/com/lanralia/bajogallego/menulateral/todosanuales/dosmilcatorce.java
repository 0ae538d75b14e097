package com.lanralia.bajogallego.menulateral.todosanuales;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import b.b.c.i;

import com.lanralia.bajogallego.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows the 2014 yearly PDF, bundled as an asset. The forward button and back both close the
 * screen with the same slide animation.
 */
public class dosmilcatorce extends i {

    public ImageButton forwardButton;

    public PDFView pdfView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below, or they return null.
        setContentView(R.layout.dosmilcatorce);


        forwardButton = (ImageButton) findViewById(R.id.action_bar_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
        pdfView = (PDFView) findViewById(R.id.conv);


        // The file name must match the asset exactly, including the Ñ.
        PDFView.b_2 pdfDocument = pdfView.r("AÑO2014.pdf");


        pdfDocument.b = true;

        pdfDocument.g = false;

        pdfDocument.h = true;

        // All options must be set before the call below starts rendering, since later changes are
        // not applied to this load.
        pdfDocument.i = new c.d.a.a.j.a_2(dosmilcatorce.this);

//start the rendering
        pdfDocument.a();


    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
