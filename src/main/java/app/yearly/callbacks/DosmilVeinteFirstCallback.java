package app.yearly.callbacks;

import c.d.a.a.h.e_2;

import com.lanralia.bajogallego.menulateral.todosanuales.dosmilveinte;

/**
 * Holds a reference to its PdfDownloadTask; it declares no methods of its own.
 */
public class DosmilVeinteFirstCallback implements e_2 {

    public final com.lanralia.bajogallego.menulateral.todosanuales.PdfDownloadTask owner;

    public DosmilVeinteFirstCallback(com.lanralia.bajogallego.menulateral.todosanuales.PdfDownloadTask owner) {
        this.owner = owner;
    }
}
