/*
 * Binds each episode Item to a row with its image, title and description, using the configured
 * fonts and focus-dependent ColorScheme colors. Focus changes recolor the row. A click builds the
 * play list from the clicked position and starts BingeWatcherActivity with that list and the
 * collection title as Intent extras. The episode list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package tv.accedo.via.fragment.collection;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.activity.BingeWatcherActivity;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;

/**
 * Lists the episodes of the selected season. A click starts BingeWatcherActivity with the clicked
 * episode and, when binge watching is enabled, every episode after it.
 */
public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.EpisodeViewHolder> {

    /**
     * Stored as passed; adapter positions index into it directly.
     */
    private final List<Item> mEpisodes;
    private final String mCollectionTitle;

    public EpisodesAdapter(List<Item> episodes, String collectionTitle) {
        mEpisodes = episodes;
        mCollectionTitle = collectionTitle;
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_episode_item, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EpisodeViewHolder holder, int position) {
        Item episode = mEpisodes.get(position);
        Map<String, String> attributes = episode.getAttributes();
        // shortDescription wins whenever the key exists, even with a null or empty value;
        // otherwise description is used, which is null when neither key is present.
        String description = attributes.containsKey("shortDescription")
                ? attributes.get("shortDescription") : attributes.get("description");

        holder.title.setText(episode.getTitle());
        holder.title.setTypeface(Fonts.getHeadlineTypeface());
        holder.description.setText(description);
        holder.description.setTypeface(Fonts.getParagraphTypeface());
        // Colors follow the view's current focus because a recycled row may still have focus when
        // it is rebound to another episode.
        setColors(holder, holder.itemView.hasFocus());
        ItemUtils.setListItemImage(holder.image, episode, null);

        // Listeners are replaced on every bind. They capture the holder rather than the bind
        // position, so they always act on the row's current episode.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setColors(holder, hasFocus);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after items move; it is
                // NO_POSITION while the row is being removed, which startBingeWatching ignores.
                startBingeWatching(v.getContext(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEpisodes.size();
    }

    private void startBingeWatching(Context context, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example: with 10 episodes and a click on position 3, binge watching gives subList(3,
        // 10), seven episodes; when disabled, subList(3, 4) gives only the clicked one.
        int end = ConfigManager.getInstance().isBingeWatchingEnabled() ? mEpisodes.size() : position + 1;
        // Copied because the extra needs an ArrayList, and subList is only a view backed by
        // mEpisodes.
        ArrayList<Item> itemList = new ArrayList<>(mEpisodes.subList(position, end));
        context.startActivity(new Intent(context, BingeWatcherActivity.class)
                .putParcelableArrayListExtra(BingeWatcherActivity.ITEM_LIST_KEY, itemList)
                .putExtra(BingeWatcherActivity.COLLECTION_TITLE_KEY, mCollectionTitle));
    }

    /**
     * A focused row gets the highlight background and text color. An unfocused row gets the
     * secondary background with the normal foreground. Title and description always share one
     * color.
     */
    private void setColors(EpisodeViewHolder holder, boolean hasFocus) {
        holder.itemView.setBackgroundColor(hasFocus ? ColorScheme.getHighlightColor() : ColorScheme.getSecondaryBackgroundColor());
        int textColor = hasFocus ? ColorScheme.getHighlightForegroundColor() : ColorScheme.getForegroundColor();
        holder.title.setTextColor(textColor);
        holder.description.setTextColor(textColor);
    }

    static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        EpisodeViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.episode_image);
            title = view.findViewById(R.id.episode_title);
            description = view.findViewById(R.id.episode_description);
        }
    }
}
