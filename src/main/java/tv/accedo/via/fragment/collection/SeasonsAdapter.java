/*
 * Shows each season Container's title in a row and tracks one selected position, starting at 0.
 * Focusing a row or clicking it calls select, which stores the new position, rebinds the
 * previously selected row and hands the new season's items to the listener. Colors mark three
 * states: focused, selected but unfocused, and neither. Because select ignores the current
 * position, season 0 reaches the listener only after another season has been chosen and then
 * season 0 is chosen again.
 */
package tv.accedo.via.fragment.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.model.Container;
import tv.accedo.via.model.Item;

/**
 * Lists the seasons (containers) of a collection page by title. Focusing or clicking a season
 * selects it and hands its items to the listener.
 */
public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.SeasonViewHolder> {

    /**
     * Receives the items of the newly selected season; called only from select, and only on a
     * change.
     */
    public interface SeasonSelectListener {
        void onSeasonSelected(List<Item> items);
    }

    private final List<Container> mSeasons;
    private SeasonSelectListener mSeasonSelectListener;
    /**
     * Index into mSeasons of the selected season; changed only by select.
     */
    private int mSelectedPosition = 0;

    public SeasonsAdapter(List<Container> seasons) {
        mSeasons = seasons;
    }

    public void setSeasonSelectListener(SeasonSelectListener seasonSelectListener) {
        mSeasonSelectListener = seasonSelectListener;
    }

    @NonNull
    @Override
    public SeasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_season_item, parent, false);
        return new SeasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SeasonViewHolder holder, int position) {
        holder.title.setText(mSeasons.get(position).getTitle());
        holder.title.setTypeface(Fonts.getParagraphBoldTypeface());
        // Selection is found by comparing with mSelectedPosition, so a rebind after
        // notifyItemChanged shows the current state.
        setColors(holder.title, holder.title.hasFocus(), position == mSelectedPosition);
        holder.title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus selects; losing focus just recolors, so the selection stays
                // on the last focused season.
                if (hasFocus) {
                    select(holder.getAdapterPosition());
                }
                setColors(holder.title, hasFocus, holder.getAdapterPosition() == mSelectedPosition);
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSeasons.size();
    }

    /**
     * Only a change of season reaches the listener; the old and new rows are redrawn.
     */
    private void select(int position) {
        if (position == RecyclerView.NO_POSITION || position == mSelectedPosition) {
            return;
        }
        int previous = mSelectedPosition;
        mSelectedPosition = position;
        // Rebinding the old row recolors it as unselected. On a focus change, the new row is
        // recolored by the setColors call that follows select in the focus listener.
        notifyItemChanged(previous);
        if (mSeasonSelectListener != null) {
            mSeasonSelectListener.onSeasonSelected(mSeasons.get(position).getItems());
        }
    }

    /**
     * Focus wins over selection: a focused row gets the highlight colors. Otherwise the selected
     * season uses the foreground color and the others the secondary foreground, all on the plain
     * background.
     */
    private void setColors(TextView title, boolean hasFocus, boolean isSelected) {
        title.setBackgroundColor(hasFocus ? ColorScheme.getHighlightColor() : ColorScheme.getBackgroundColor());
        if (hasFocus) {
            title.setTextColor(ColorScheme.getHighlightForegroundColor());
        } else {
            title.setTextColor(isSelected ? ColorScheme.getForegroundColor() : ColorScheme.getSecondaryForegroundColor());
        }
    }

    static class SeasonViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SeasonViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.season_title);
        }
    }
}
