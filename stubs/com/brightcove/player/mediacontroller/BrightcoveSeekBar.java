// Stand-in for the Brightcove player SDK's BrightcoveSeekBar: progress and max in ms.
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.widget.SeekBar;

public class BrightcoveSeekBar extends SeekBar {
    public BrightcoveSeekBar(Context context) {
        super(context);
    }
}
