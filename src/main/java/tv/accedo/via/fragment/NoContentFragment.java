/*
 * Shows a full-screen error with a sad-cloud icon, the translated no-content message, a
 * translucent background and a back button that finishes the host activity.
 */
package tv.accedo.via.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.app.ErrorSupportFragment;

import tv.accedo.via.R;
import tv.accedo.via.configuration.translation.Translations;

public class NoContentFragment extends ErrorSupportFragment {
    private static final boolean TRANSLUCENT = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setErrorContent();
    }

    /**
     * Runs from onCreate, before the view exists, so it can set only the fragment's content
     * properties and not view styling.
     */
    void setErrorContent() {
        setImageDrawable(getActivity().getDrawable(R.drawable.lb_ic_sad_cloud));
        setMessage(Translations.getNoContainerSubtitle());
        setDefaultBackground(TRANSLUCENT);
        setButtonText(getResources().getString(R.string.back));
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = view.findViewById(R.id.message);
        // Recoloured here because the message view exists only once the view is created.
        tv.setTextColor(0xffcccccc);
    }
}
