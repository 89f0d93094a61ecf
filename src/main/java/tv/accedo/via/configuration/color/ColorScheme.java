/*
 * Every colour getter goes through color, which reads the stored configuration on each call, so a
 * newly stored configuration takes effect without any reload. The gradient and half-opacity
 * getters take a base colour from those getters and replace only its alpha byte through withAlpha.
 */
package tv.accedo.via.configuration.color;

import android.graphics.Color;
import android.text.TextUtils;

import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.proto.Adapter;

/**
 * The colours of the stored configuration (Configurations.colors, key to "#RRGGBB" or
 * "#AARRGGBB"). A missing or unreadable entry gives the built-in default of that key.
 */
public class ColorScheme {

    private static int color(String key, int fallback) {
        Adapter.Configurations configuration = ConfigManager.getInstance().getAppConfiguration();
        String value = configuration == null ? null : configuration.getColorsMap().get(key);
        // A missing configuration, a missing key and an empty string all end at the fallback; a
        // value is trimmed first so " #FFFFFF " still parses.
        if (!TextUtils.isEmpty(value)) {
            try {
                // parseColor also accepts named colours such as "red"; any other unreadable text
                // throws and yields the fallback.
                return Color.parseColor(value.trim());
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * The colour with its alpha replaced: 0 is transparent, 1 opaque.
     */
    private static int withAlpha(int color, float alpha) {
        // Clamps alpha to 0..1, then scales: 0.5 gives Math.round(127.5) = 128, or 0x80, so half
        // opacity of 0xFFFFFFFF is 0x80FFFFFF.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        // The mask drops the configured alpha, so the result's opacity comes only from the
        // argument.
        return (color & 0x00FFFFFF) | (a << 24);
    }

    public static int getBackgroundColor() {
        return color("background", 0xFF121212);
    }

    public static int getForegroundColor() {
        return color("foreground", 0xFFFFFFFF);
    }

    public static int getForegroundColorWithHalfOpacity() {
        return withAlpha(getForegroundColor(), 0.5f);
    }

    public static int getHighlightColor() {
        return color("highlight", 0xFF1E88E5);
    }

    public static int getHighlightForegroundColor() {
        return color("highlightForeground", 0xFFFFFFFF);
    }

    public static int getSecondaryBackgroundColor() {
        return color("secondaryBackground", 0xFF2A2A2A);
    }

    public static int getSecondaryForegroundColor() {
        return color("secondaryForeground", 0xFFB3B3B3);
    }

    public static int getSecondaryHighlightColor() {
        return color("secondaryHighlight", 0xFF1565C0);
    }

    public static int getOverlayColor() {
        return color("overlay", 0xFF000000);
    }

    public static int getOverlayForegroundColor() {
        return color("overlayForeground", 0xFFFFFFFF);
    }

    public static int getTileTextColor() {
        return color("tileText", 0xFFFFFFFF);
    }

    public static int getDisabledContinueButtonColor() {
        return color("disabledContinueButton", 0xFF616161);
    }

    /**
     * Alpha outside 0 to 1 is clamped, so 1.5 gives the opaque background and -1 a transparent
     * one.
     */
    public static int getGradientFromBackground(float alpha) {
        return withAlpha(getBackgroundColor(), alpha);
    }

    public static int getGradientFromSecondaryBackground(float alpha) {
        return withAlpha(getSecondaryBackgroundColor(), alpha);
    }

    public static int getGradientFromSecondaryForeground(float alpha) {
        return withAlpha(getSecondaryForegroundColor(), alpha);
    }

    public static int getGradientFromOverlay(float alpha) {
        return withAlpha(getOverlayColor(), alpha);
    }
}
