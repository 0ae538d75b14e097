package app.yearly.callbacks;

import c.d.a.a.h.g;

import com.lanralia.bajogallego.menulateral.todosanuales.dosmilveinte;

/**
 * Holds a reference to its PdfDownloadTask; it declares no methods of its own.
 */
public class DosmilVeinteThirdCallback implements g {

    public final com.lanralia.bajogallego.menulateral.todosanuales.PdfDownloadTask owner;

    public DosmilVeinteThirdCallback(com.lanralia.bajogallego.menulateral.todosanuales.PdfDownloadTask owner) {
        this.owner = owner;
    }

}
