package app.yearly.callbacks;

import android.util.Log;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import com.lanralia.bajogallego.menulateral.todosanuales.dosmilveinte;

/**
 * Holds a reference to its PdfDownloadTask; logs a page of the 2020 PDF that fails to render.
 */
public class DosmilVeintePageErrorCallback implements OnPageErrorListener {

    public final dosmilveinte.PdfDownloadTask owner;

    public DosmilVeintePageErrorCallback(dosmilveinte.PdfDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Only logs, with the cause, under the dosmilveinte tag. Nothing is shown to the user.
        Log.e("dosmilveinte", "Cannot load page " + page, t);
    }
}
