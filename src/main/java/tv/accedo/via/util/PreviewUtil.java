package tv.accedo.via.util;

import android.text.TextUtils;

import tv.accedo.via.configuration.ConfigManager;

/**
 * The content modes of the configuration (editor mode, preview mode) as the settings show them.
 */
public class PreviewUtil {

    public static boolean shouldShowModeInfo() {
        return ConfigManager.getInstance().isEditorMode() || ConfigManager.getInstance().isPreviewMode();
    }

    /**
     * "Editor", "Preview" or "Editor, Preview".
     */
    public static String getTvSettingsModeInfo() {
        StringBuilder modes = new StringBuilder();
        if (ConfigManager.getInstance().isEditorMode()) {
            modes.append("Editor");
        }
        if (ConfigManager.getInstance().isPreviewMode()) {
            modes.append(TextUtils.isEmpty(modes) ? "" : ", ").append("Preview");
        }
        return modes.toString();
    }
}
