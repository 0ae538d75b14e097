package app.yearly.callbacks;

import com.lanralia.bajogallego.menulateral.todosanuales.dosmilveinte;

/**
 * Holds a reference to its PdfDownloadTask; it declares no methods of its own.
 */
public class DosmilVeinteSecondCallback implements c.d.a.a.h.b_2 {

    public final com.lanralia.bajogallego.menulateral.todosanuales.PdfDownloadTask owner;

    public DosmilVeinteSecondCallback(com.lanralia.bajogallego.menulateral.todosanuales.PdfDownloadTask owner) {
        this.owner = owner;
    }

}
