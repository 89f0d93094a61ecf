/*
 * Lists a filtered set of user terms as focusable, clickable rows in a RecyclerView. The
 * constructor copies the given terms and keeps either only mandatory or only optional ones. Each
 * bound row shows a term's link text, opens UserPrivacyTermsInfoActivity with that term on click,
 * and swaps its background color when focus changes. Font and text color are set once per holder,
 * while listeners are set again at each bind so they refer to the term now shown.
 */
package tv.accedo.via.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.accedo.via.R;
import tv.accedo.via.activity.user.UserPrivacyTermsInfoActivity;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.model.terms.UserTerm;

public class TermsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled with a copy of the caller's list, so removals during filtering leave the caller's
     * list unchanged.
     */
    private List<UserTerm> mUserTerms = new ArrayList<>();

    public TermsListAdapter(List<UserTerm> userTerms, boolean showMandatory) {
        mUserTerms.addAll(userTerms);
        // Removal goes through the iterator so items can be dropped while walking the list;
        // removing through the list itself during the loop would break the iteration.
        ListIterator<UserTerm> iterator = mUserTerms.listIterator();

        // For example, given [A mandatory, B optional], true keeps [A] and false keeps [B].
        if (showMandatory) {
            while (iterator.hasNext()) {
                if (!iterator.next().isMandatory()) {
                    iterator.remove();
                }
            }
        } else {
            while (iterator.hasNext()) {
                if (iterator.next().isMandatory()) {
                    iterator.remove();
                }
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_privacy_terms, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        TextView termsText = itemViewHolder.getTermsText();
        final UserTerm term = mUserTerms.get(position);
        termsText.setText(term.getLinkText());
        // A new listener is set at each bind, replacing the one from the holder's previous
        // position, so a recycled row opens the term it currently shows.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(termsText.getContext(), UserPrivacyTermsInfoActivity.class);
                infoIntent.putExtra(UserPrivacyTermsInfoActivity.KEY_INFO_TERM, term);
                termsText.getContext().startActivity(infoIntent);
            }
        });
        // A focused row uses the disabled-continue-button color as its highlight; losing focus
        // restores the secondary background color.
        itemViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    termsText.setBackgroundColor(ColorScheme.getDisabledContinueButtonColor());
                } else {
                    termsText.setBackgroundColor(ColorScheme.getSecondaryBackgroundColor());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUserTerms.size();
    }

    /**
     * Caches the title view and applies the paragraph font and highlight text color once, when the
     * holder is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTermsText;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTermsText = itemView.findViewById(R.id.privacy_terms_title);
            mTermsText.setTypeface(Fonts.getParagraphTypeface());
            mTermsText.setTextColor(ColorScheme.getHighlightColor());
        }

        TextView getTermsText() {
            return mTermsText;
        }
    }
}
