// Stand-in for the Brightcove player SDK's AbstractComponent: a component whose listeners on the
// emitter can be removed together.
package com.brightcove.player.event;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractComponent implements Component {
    protected final EventEmitter eventEmitter;
    private final Map<Integer, String> tokens = new LinkedHashMap<>();

    public AbstractComponent(EventEmitter eventEmitter, Class<? extends Component> componentClass) {
        this.eventEmitter = eventEmitter;
    }

    protected void addListener(String type, EventListener listener) {
        tokens.put(eventEmitter.on(type, listener), type);
    }

    protected void removeListeners() {
        for (Map.Entry<Integer, String> entry : tokens.entrySet()) {
            eventEmitter.off(entry.getValue(), entry.getKey());
        }
        tokens.clear();
    }
}
