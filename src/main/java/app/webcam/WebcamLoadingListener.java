/*
 * Drives the visibility of an owner webcam screen from image-loader callbacks. When a load starts,
 * the spinner shows and the image hides. When it completes, they swap back. When it fails, a short
 * toast is shown.
 */
package app.webcam;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.lanralia.bajogallego.webcam;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the webcam screen's spinner while its image loads, and a toast if the load fails.
 */
public class WebcamLoadingListener extends SimpleImageLoadingListener {

    /**
     * Read on every callback, so the owner's progressBar and webcamImage must be assigned before
     * any load starts.
     */
    public final webcam owner;

    public WebcamLoadingListener(webcam owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.webcamImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.progressBar.setVisibility(View.GONE);
        owner.webcamImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The owner activity serves as the Context for the toast.
        Toast.makeText(owner, "Conexion desactivada", Toast.LENGTH_SHORT).show();
    }
}
