// Stand-in for the Brightcove player SDK's BrightcoveVideoView (see BaseVideoView).
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;

public class BrightcoveVideoView extends BaseVideoView {
    public BrightcoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
