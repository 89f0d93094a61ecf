// Stand-in for the Jump SDK's JKEvent: an event specification with its context (a player event
// context or a content) and the time it was made.
package jump.insights.models.api;

import jump.insights.models.track.events.JKEventSpecification;

public class JKEvent {
    private final JKEventSpecification specification;
    private final Object context;
    private final long timestamp = System.currentTimeMillis();

    private JKEvent(JKEventSpecification specification, Object context) {
        this.specification = specification;
        this.context = context;
    }

    public static JKEvent newInstance(JKEventSpecification specification, Object context) {
        return new JKEvent(specification, context);
    }

    public JKEventSpecification getSpecification() {
        return specification;
    }

    public Object getContext() {
        return context;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
