// Stand-in for the Brightcove player SDK's EventEmitter: listeners by event type, called in the
// order they were added, synchronously on the emitting thread.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventEmitter {
    private final Map<String, Map<Integer, EventListener>> listeners = new HashMap<>();
    private int lastToken;

    /** Returns a token for {@link #off}. */
    public int on(String type, EventListener listener) {
        listeners.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(++lastToken, listener);
        return lastToken;
    }

    public void off(String type, int token) {
        Map<Integer, EventListener> forType = listeners.get(type);
        if (forType != null) {
            forType.remove(token);
        }
    }

    public void emit(String type) {
        Map<Integer, EventListener> forType = listeners.get(type);
        if (forType == null) {
            return;
        }
        Event event = new Event(type);
        // A listener may add or remove listeners; one removed meanwhile is not called.
        for (Map.Entry<Integer, EventListener> entry : new ArrayList<>(forType.entrySet())) {
            if (forType.containsKey(entry.getKey())) {
                entry.getValue().processEvent(event);
            }
        }
    }
}
