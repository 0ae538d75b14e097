/*
 * Downloads a PDF over HTTP in a background task and hands the open stream to the PDF viewer,
 * which renders it starting at defaultPage. The activity binds the viewer and the progress bar
 * before starting the task, because the task's pre and post steps use both. Render, load and
 * page-error events go to three callback objects, and each is given the task itself. The header
 * button and the back key close the screen with a slide animation.
 */
package com.lanralia.bajogallego.menulateral.todosanuales;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import app.yearly.callbacks.DosmilVeintePageErrorCallback;
import app.yearly.callbacks.DosmilVeinteLoadCompleteCallback;
import app.yearly.callbacks.DosmilVeinteRenderCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import com.lanralia.bajogallego.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class dosmilveinte extends AppCompatActivity {

    public PDFView pdfView;
    public ImageButton forwardButton;
    /**
     * Zero-based page index passed to the viewer; 0 opens the first page.
     */
    public Integer defaultPage = 0;

    public ProgressBar loadingBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dosmilveinte);

        // Bound before the task starts, since onPreExecute and onPostExecute read these fields.
        pdfView = (PDFView) findViewById(R.id.pacto);
        loadingBar = (ProgressBar) findViewById(R.id.progress_bar1);

        new PdfDownloadTask().execute("https://weather-app.example/ios/dosmilveinte.pdf");


        forwardButton = (ImageButton) findViewById(R.id.action_bar_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });



    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it, so
     * only those two touch views.
     */
    public class PdfDownloadTask extends AsyncTask<String, Void, InputStream> {
        // Param: The url to the pdf, progress type, return type.

        public dosmilveinte getActivity() {
            return dosmilveinte.this;
        }

        @Override
        public void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public InputStream doInBackground(String... url) {
            InputStream input = null;
            try {
                URL pdfUrl = new URL(url[0]);
                HttpURLConnection connection = (HttpURLConnection) pdfUrl.openConnection();
                connection.connect();
                connection.getContentLength();
                int responseCode = connection.getResponseCode();
                // Only a 200 response is read. The stream stays open so the viewer can read it
                // later; any other answer closes the connection here.
                if( ( responseCode == HttpURLConnection.HTTP_OK)) {
                    input = new BufferedInputStream(connection.getInputStream());

                } else {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // Any I/O failure, such as a malformed URL or no network, yields null, the same
                // result as a non-200 answer.
                return null;
            }
            return input;
        }

        @Override
        public void onPostExecute(InputStream result) {
            // Runs on the main thread once the download ends; whatever doInBackground returned
            // goes straight to the viewer.
            PDFView.Configurator pdfDocument = pdfView.fromStream(result);

            pdfDocument.defaultPage(defaultPage);

            pdfDocument.swipeHorizontal(false);

            pdfDocument.onRender(new DosmilVeinteRenderCallback(PdfDownloadTask.this));

            pdfDocument.onLoad(new DosmilVeinteLoadCompleteCallback(PdfDownloadTask.this));

            pdfDocument.onPageError(new DosmilVeintePageErrorCallback(PdfDownloadTask.this));

            pdfDocument.scrollHandle(new DefaultScrollHandle(dosmilveinte.this));

//start the rendering
            pdfDocument.load();
        }
    }



}
