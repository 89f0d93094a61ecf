// Stand-in for the Brightcove player SDK's Component marker interface.
package com.brightcove.player.event;

public interface Component {
}
