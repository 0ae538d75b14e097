package app.yearly.callbacks;

import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import com.lanralia.bajogallego.menulateral.todosanuales.dosmilveinte;

/**
 * Holds a reference to its PdfDownloadTask; fits the opening page to the view's width once rendered.
 */
public class DosmilVeinteRenderCallback implements OnRenderListener {

    public final dosmilveinte.PdfDownloadTask owner;

    public DosmilVeinteRenderCallback(dosmilveinte.PdfDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onInitiallyRendered(int nbPages) {
        dosmilveinte activity = owner.getActivity();
        // Runs on the first render only. It fits the activity's defaultPage to the view's width,
        // whatever nbPages is.
        activity.pdfView.fitToWidth(activity.defaultPage);
    }
}
