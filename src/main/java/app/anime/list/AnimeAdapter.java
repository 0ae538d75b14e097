/*
 * Shows a list of AnimeItem rows in a RecyclerView, loading each row's thumbnail with Glide. Each
 * row view gets one AnimeRowClickListener, which reads this adapter's public items and context
 * when tapped.
 */
package app.anime.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.anime.model.AnimeItem;

import com.lanralia.bajogallego.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class AnimeAdapter extends RecyclerView.Adapter {
    public List<AnimeItem> items;
    public Context context;

    /**
     * AnimeRowClickListener casts context to Activity, so an Activity must be passed here.
     */
    public AnimeAdapter(Context context, List<AnimeItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only builds AnimeViewHolder instances.
        AnimeViewHolder viewHolder = (AnimeViewHolder) holder;
        Glide.with(viewHolder.itemView.getContext())
                .load(items.get(position).thumbnailUrl)
                .into(viewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only supplies layout params and RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.anime_row_item, parent, false);
        AnimeViewHolder viewHolder = new AnimeViewHolder(view);
        // The listener is set once per holder, not on each bind, and it reads the position at tap
        // time, so a recycled row opens its current item.
        viewHolder.container.setOnClickListener(new AnimeRowClickListener(this, viewHolder));
        return viewHolder;
    }

    public static class AnimeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout container;

        public AnimeViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            image = (ImageView) itemView.findViewById(R.id.tvImageView);
        }

    }
}
