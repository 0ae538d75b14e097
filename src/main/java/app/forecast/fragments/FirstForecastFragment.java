/*
 * Inflates the first forecast page and makes its two RelativeLayout panels open the onti and zuera
 * activities. Each tap starts the activity from the fragment's host and then sets a right-to-left
 * slide for that launch.
 */
package app.forecast.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanralia.bajogallego.R;
import com.lanralia.bajogallego.previsiones.onti;
import com.lanralia.bajogallego.previsiones.zuera;

public class FirstForecastFragment extends Fragment  {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragpreviprimera, container,false);
        RelativeLayout onti = (RelativeLayout) rootView.findViewById(R.id.ontinar);
        onti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onti.class names the imported activity type, not the local layout of the same
                // name, since a class literal always takes a type name.
                startActivity(new Intent(FirstForecastFragment.this.getActivity(), onti.class));
                FragmentActivity activity = FirstForecastFragment.this.getActivity();
                // This is called after startActivity so the slide applies to the launch just made.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        RelativeLayout zuera = (RelativeLayout) rootView.findViewById(R.id.zuera);
        zuera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with onti, zuera.class is the imported activity type, not the local layout
                // variable.
                startActivity(new Intent(FirstForecastFragment.this.getActivity(), zuera.class));
                FragmentActivity activity = FirstForecastFragment.this.getActivity();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return rootView;
    }
}
