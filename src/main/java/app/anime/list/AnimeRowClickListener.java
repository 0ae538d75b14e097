/*
 * Opens AnimeActivity for the tapped row, passing that item's full imageUrl, not its thumbnail,
 * under the "image" extra, then plays a slide transition.
 */
package app.anime.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanralia.bajogallego.R;
import com.lanralia.bajogallego.embalse.activities.AnimeActivity;

public class AnimeRowClickListener implements View.OnClickListener {

    public final AnimeAdapter adapter;
    public final AnimeAdapter.AnimeViewHolder holder;

    public AnimeRowClickListener(AnimeAdapter adapter, AnimeAdapter.AnimeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AnimeActivity.class);
        // getAdapterPosition is read at click time, so it matches the row's current binding.
        intent.putExtra("image", adapter.items.get(holder.getAdapterPosition()).imageUrl);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
