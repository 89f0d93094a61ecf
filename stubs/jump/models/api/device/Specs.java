// Stand-in for the Jump SDK's device Specs: form factor ("tv", "tablet" or "phone") and screen
// size in pixels, read from the platform.
package jump.models.api.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class Specs {
    private final String format;
    private final Integer height;
    private final Integer width;

    public Specs(Context context) {
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if ((config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            format = "tv";
        } else {
            format = config.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
        }
        height = metrics.heightPixels;
        width = metrics.widthPixels;
    }

    public String getFormat() {
        return format;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }
}
