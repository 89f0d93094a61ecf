// Stand-in for the Brightcove player SDK's PlaylistListener (Catalog callback).
package com.brightcove.player.edge;

import com.brightcove.player.model.Playlist;

public abstract class PlaylistListener {
    public abstract void onPlaylist(Playlist playlist);

    public abstract void onError(String error);
}
