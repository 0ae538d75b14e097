/*
 * Closes the owner's picker dialog without picking a photo, using the same exit animation as the
 * other picker choices.
 */
package app.photo.menu;

import android.view.View;

import com.lanralia.bajogallego.R;
import com.lanralia.bajogallego.menulateral.fotoenviar;

public class CancelDialogListener implements View.OnClickListener{

    public final fotoenviar owner;

    public CancelDialogListener(fotoenviar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The style is set before cancel so the dismissal uses it.
        this.owner.pickerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        this.owner.pickerDialog.cancel();
    }
}
