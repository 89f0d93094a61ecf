// Stand-in for the Brightcove player SDK's player Analytics: keeps the destination URI it is
// given; nothing is collected or sent.
package com.brightcove.player.analytics;

public class Analytics {
    private String destination;

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }
}
