package tv.accedo.via.configuration.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.proto.Adapter;

/**
 * Typefaces of the font family named by the configuration (Configurations.font, e.g.
 * "sans-serif", "serif", "monospace"); an empty name gives the system sans-serif family.
 */
public class Fonts {

    private static Typeface sParagraph;
    private static Typeface sParagraphBold;

    /**
     * Loads the typefaces of the stored configuration's font.
     *
     * @return false when no configuration is stored
     */
    public static boolean initialize() {
        Adapter.Configurations configuration = ConfigManager.getInstance().getAppConfiguration();
        if (configuration == null) {
            return false;
        }
        String family = TextUtils.isEmpty(configuration.getFont()) ? "sans-serif" : configuration.getFont();
        sParagraph = Typeface.create(family, Typeface.NORMAL);
        sParagraphBold = Typeface.create(family, Typeface.BOLD);
        return true;
    }

    private static void ensureLoaded() {
        if (sParagraph == null && !initialize()) {
            sParagraph = Typeface.SANS_SERIF;
            sParagraphBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
    }

    /** Headlines use the bold paragraph face. */
    public static Typeface getHeadlineTypeface() {
        return getParagraphBoldTypeface();
    }

    public static Typeface getParagraphTypeface() {
        ensureLoaded();
        return sParagraph;
    }

    public static Typeface getParagraphBoldTypeface() {
        ensureLoaded();
        return sParagraphBold;
    }
}
