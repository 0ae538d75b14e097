/*
 * Handles the camera choice in the owner's photo picker dialog. Without the CAMERA permission, it
 * requests CAMERA and WRITE_EXTERNAL_STORAGE with code 0 and does not open the camera. With the
 * permission, it starts image capture with request code 1. The dialog is closed in both cases.
 */
package app.photo.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import com.lanralia.bajogallego.R;
import com.lanralia.bajogallego.menulateral.fotoenviar;

public class CameraClickListener implements View.OnClickListener {

    public final fotoenviar owner;

    public CameraClickListener(fotoenviar owner) {
        this.owner = owner;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        fotoenviar activity = this.owner;
        // Only the CAMERA grant is checked, even though two permissions are requested.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            // Code 1 keeps camera results apart from the gallery picker's code 101.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        }
        // The exit animation style is set before cancel so it is in place when the dialog closes.
        this.owner.pickerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        this.owner.pickerDialog.cancel();
    }


}
