package tv.accedo.via.configuration.transition;

import tv.accedo.via.R;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.proto.Adapter;

/**
 * Screen transitions chosen by the configuration's asset_details_animation: "fade" fades, any
 * other non-empty value except "none" slides (forward: in from the right, back: in from the left),
 * empty or "none" keeps the system transitions.
 */
public class Transitions {

    private static String animation() {
        Adapter.Configurations configuration = ConfigManager.getInstance().getAppConfiguration();
        return configuration == null ? "" : configuration.getAssetDetailsAnimation();
    }

    private static boolean fade() {
        return "fade".equalsIgnoreCase(animation());
    }

    public static boolean useCustomTransitions() {
        String animation = animation();
        return !animation.isEmpty() && !"none".equalsIgnoreCase(animation);
    }

    public static int getNextEnterTransition() {
        return fade() ? android.R.anim.fade_in : R.anim.transition_slide_in_right;
    }

    public static int getNextExitTransition() {
        return fade() ? android.R.anim.fade_out : android.R.anim.slide_out_right;
    }

    public static int getPreviousEnterTransition() {
        return fade() ? android.R.anim.fade_in : android.R.anim.slide_in_left;
    }

    public static int getPreviousExitTransition() {
        return fade() ? android.R.anim.fade_out : R.anim.transition_slide_out_left;
    }
}
