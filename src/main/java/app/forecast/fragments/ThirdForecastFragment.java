/*
 * Inflates the third forecast page and wires its villanu and paul panels to open the villanueva
 * and paul activities, each followed by a right-to-left slide transition. Both handlers start the
 * activity from the fragment, then set the animation on the host.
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
import com.lanralia.bajogallego.previsiones.paul;
import com.lanralia.bajogallego.previsiones.villanueva;

public class ThirdForecastFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragprevitercero, container,false);
        RelativeLayout villanu = (RelativeLayout) rootView.findViewById(R.id.villanu);
        villanu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ThirdForecastFragment.this.getActivity(), villanueva.class));
                FragmentActivity activity = ThirdForecastFragment.this.getActivity();
                // This must come after startActivity so it affects that launch.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        RelativeLayout paul = (RelativeLayout) rootView.findViewById(R.id.paul);
        paul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paul.class names the imported activity type, not the local layout named paul,
                // because a class literal always takes a type name.
                startActivity(new Intent(ThirdForecastFragment.this.getActivity(), paul.class));
                FragmentActivity activity = ThirdForecastFragment.this.getActivity();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        return rootView;
    }
}
