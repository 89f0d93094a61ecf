/*
 * Shows a full-screen error page with a sad-cloud image and the invalid-app-key message, plus a
 * button that opens the settings screen flagged as demo error mode. The content is set in
 * onCreate, before any view exists, and the message colour is changed once the view is built.
 */
package tv.accedo.via.fragment.demo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.app.ErrorSupportFragment;

import tv.accedo.via.R;
import tv.accedo.via.activity.SettingsActivity;

/**
 * Implementation of the ErrorFragment in Leanback library, to be used to indicate errors.
 */
public class DemoErrorFragment extends ErrorSupportFragment {
    /**
     * Intent extra key that the button sets to true when it starts SettingsActivity.
     */
    public static final String DEMO_ERROR_MODE = "demoErrorMode";

    private static final boolean TRANSLUCENT = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setErrorContent();
    }

    void setErrorContent() {
        setImageDrawable(getActivity().getDrawable(R.drawable.lb_ic_sad_cloud));
        setMessage(getActivity().getString(R.string.invalidAppKey));
        setDefaultBackground(TRANSLUCENT);
        setButtonText("Check Settings");
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                intent.putExtra(DEMO_ERROR_MODE, true);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The message view exists only after the base class inflates its layout, so the colour is
        // applied here and not in setErrorContent.
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setTextColor(Color.LTGRAY);
    }
}
