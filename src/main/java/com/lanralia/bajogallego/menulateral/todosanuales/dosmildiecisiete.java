/*
 * Shows a PDF bundled in the app's assets as a vertically scrolling document with a draggable
 * scroll handle; the header button and the back key both close the screen with a slide animation.
 */
package com.lanralia.bajogallego.menulateral.todosanuales;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lanralia.bajogallego.R;
import com.github.barteksc.pdfviewer.PDFView;

public class dosmildiecisiete extends AppCompatActivity {
    public ImageButton forwardButton;

    public PDFView pdfView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dosmildiecisiete);


        forwardButton = (ImageButton) findViewById(R.id.action_bar_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
        pdfView = (PDFView) findViewById(R.id.conv);


        // The file is read by name from the assets folder, so the name must match the asset
        // exactly, Ñ included.
        PDFView.Configurator pdfDocument = pdfView.fromAsset("AÑO2017.pdf");


        pdfDocument.enableSwipe(true);

        // With horizontal swiping off, pages stack and scroll vertically.
        pdfDocument.swipeHorizontal(false);

        // Annotations stored in the PDF are drawn along with the page content.
        pdfDocument.enableAnnotationRendering(true);

        pdfDocument.scrollHandle(new com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle(dosmildiecisiete.this));

//start the rendering
        pdfDocument.load();


    }

    /**
     * Same exit as the header button, so both ways out animate alike.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
