// Stand-in for the Brightcove player SDK's player Analytics: takes a destination URI and keeps
// nothing; nothing is collected or sent.
package com.brightcove.player.analytics;

public class Analytics {

    public void setDestination(String destination) {
    }
}
