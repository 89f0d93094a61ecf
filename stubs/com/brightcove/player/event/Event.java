// Stand-in for the Brightcove player SDK's Event: the type of an event handed to listeners.
package com.brightcove.player.event;

public class Event {
    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
