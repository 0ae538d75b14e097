package app.yearly.callbacks;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmilveinte;

/**
 * Holds a reference to its PdfDownloadTask; hides the loading bar once the 2020 PDF has loaded.
 */
public class DosmilVeinteLoadCompleteCallback implements OnLoadCompleteListener {

    /**
     * The task whose activity owns the loading bar.
     */
    public final dosmilveinte.PdfDownloadTask owner;

    public DosmilVeinteLoadCompleteCallback(dosmilveinte.PdfDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void loadComplete(int nbPages) {
        // Hides the bar whatever the page count; nbPages is not used.
        owner.getActivity().loadingBar.setVisibility(View.GONE);
    }
}
