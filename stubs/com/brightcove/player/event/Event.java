// Stand-in for the Brightcove player SDK's Event: an event handed to listeners; it keeps nothing,
// not even its type.
package com.brightcove.player.event;

public class Event {

    public Event(String type) {
    }
}
