/*
 * Inflates the second forecast page and wires its temple and mateo panels to open the eltemple and
 * sanmateo activities. Each click starts the activity through the fragment and then asks the host
 * activity for a slide-in-right, slide-out-left transition.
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
import com.lanralia.bajogallego.previsiones.eltemple;
import com.lanralia.bajogallego.previsiones.sanmateo;

public class SecondForecastFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragprevisegundo, container,false);
        RelativeLayout temple = (RelativeLayout) rootView.findViewById(R.id.temple);
        temple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch uses the host activity as the Intent's context.
                startActivity(new Intent(SecondForecastFragment.this.getActivity(), eltemple.class));
                FragmentActivity activity = SecondForecastFragment.this.getActivity();
                // This must follow startActivity so the animation applies to the launch just
                // started.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        RelativeLayout mateo = (RelativeLayout) rootView.findViewById(R.id.mateo);
        mateo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecondForecastFragment.this.getActivity(), sanmateo.class));
                FragmentActivity activity = SecondForecastFragment.this.getActivity();
                // It comes after startActivity for the same reason as the temple handler.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return rootView;
    }
}
