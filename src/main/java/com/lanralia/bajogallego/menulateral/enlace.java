package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.lanralia.bajogallego.R;

/**
 * Shows nothing of its own: hands its link to the browser and closes itself at once.
 */
public abstract class enlace extends Activity {

    /** The page handed to the browser. */
    public abstract String link();

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty view: the screen finishes within onCreate and has nothing of its own to show.
        setContentView(new TextView(this));

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link()));
        // The browser opens in its own task, not on top of this one.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser offers only targets in this package.
        i.setPackage("com.android.chrome");
        startActivity(Intent.createChooser(i, "Descargar Google chrome"));
        // Finishes right after handing the link on, so Back from the browser does not return here.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
