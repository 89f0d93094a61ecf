/*
 * Base for the user-flow guided-step screens that fixes their look. The content view loses the
 * padding of its action area. A custom actions stylist paints the action list in the highlight
 * colour, styles each row's title and description with the highlight foreground colour and
 * paragraph font, and supplies custom list and row layouts. Both hooks are final, so subclasses
 * only supply actions, which addAction builds from an id and a title.
 */
package tv.accedo.via.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;

import java.util.List;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;

public class ProfileFragmentBase extends GuidedStepSupportFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        // Zero padding on all four sides lets the action panel fill its area. action_fragment_root
        // must exist in the layout that super inflates.
        content.findViewById(R.id.action_fragment_root).setPadding(0, 0, 0, 0);
        return content;
    }

    @Override
    public final GuidedActionsStylist onCreateActionsStylist() {
        return new GuidedActionsStylist() {
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container) {
                View v = super.onCreateView(inflater, container);
                // guidedactions_list must be present in the layout from onProvideLayoutId, since
                // that is the layout super inflates here.
                v.findViewById(R.id.guidedactions_list).setBackgroundColor(ColorScheme.getHighlightColor());
                return v;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent) {
                ViewHolder holder = super.onCreateViewHolder(parent);
                // Styling is applied when a holder is created rather than on each bind, so
                // recycled rows keep it.
                updateActionsTextStyling(holder.getTitleView(), holder.getDescriptionView());
                return holder;
            }

            private void updateActionsTextStyling(TextView titleView, TextView descriptionView) {

                titleView.setTextColor(ColorScheme.getHighlightForegroundColor());
                titleView.setTypeface(Fonts.getParagraphTypeface());

                descriptionView.setTextColor(ColorScheme.getHighlightForegroundColor());
                descriptionView.setTypeface(Fonts.getParagraphTypeface());
            }

            /**
             * Optional override if the Stylist wants to provide a custom layout for action item rows.
             */
            @Override
            public int onProvideItemLayoutId() {
                return R.layout.view_login_guidedaction_item;
            }

            /**
             * Optional override if the Stylist wants to provide a custom layout for guided actions.
             *
             * @return Layout resource Id.
             * @see #onCreateView(LayoutInflater, ViewGroup)
             */
            @Override
            public int onProvideLayoutId() {
                return R.layout.view_login_guidedaction;
            }
        };
    }

    /**
     * Appends to the caller's list, so call order decides the on-screen order of actions.
     */
    protected final void addAction(List<GuidedAction> actions, long actionId, String title) {
        GuidedAction action = new GuidedAction.Builder()
                .id(actionId)
                .title(title)
                .build();
        actions.add(action);
    }
}
