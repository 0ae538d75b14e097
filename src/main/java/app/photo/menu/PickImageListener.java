/*
 * Handles the gallery choice in the owner's picker dialog. It opens a chooser for picking an image
 * from external media, with result code 101, then closes the dialog.
 */
package app.photo.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lanralia.bajogallego.R;
import com.lanralia.bajogallego.menulateral.fotoenviar;

public class PickImageListener implements View.OnClickListener {

    public final fotoenviar owner;

    public PickImageListener(fotoenviar owner) {
        this.owner = owner;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        fotoenviar activity = this.owner;
        // The chooser lets the user pick which app handles ACTION_PICK. Code 101 keeps its result
        // apart from the camera's code 1.
        activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Acci\u00f3n completa usando:"), 101);
        // The style is set before cancel so it is in place when the dialog closes.
        this.owner.pickerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        this.owner.pickerDialog.cancel();
    }

}
