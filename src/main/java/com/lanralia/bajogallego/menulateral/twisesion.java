/*
 * Works as a pass-through: it shows an empty text view, asks the system to open a fixed web
 * address through a chooser limited to one browser package, then closes itself at once with the
 * slide animation.
 */
package com.lanralia.bajogallego.menulateral;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.lanralia.bajogallego.R;

public class twisesion extends Activity {


    public TextView feedView;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        feedView = new TextView(this);

        setContentView(feedView);

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setData(Uri.parse("https://twitter.com/eltiempo_atv?ref_src=twsrc%5Etfw%7Ctwcamp%5Eembeddedtimeline%7Ctwterm%5Eprofile%3Aeltiempo_atv&ref_url=http%3A%2F%2Fwww.aragontelevision.es%2Finformativos%2Fel-tiempo%2F"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to this package means only that browser can handle it; the
        // chooser wraps it with the given title.
        i.setPackage("com.android.chrome");
        startActivity(Intent.createChooser(i, "Descargar Google chrome"));
        // Finishing right after the launch means returning from the browser does not land on the
        // empty view.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
}
