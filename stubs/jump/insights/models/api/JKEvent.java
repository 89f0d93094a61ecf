// Stand-in for the Jump SDK's JKEvent: an event specification; the context it is made with (a
// player event context or a content) is not kept.
package jump.insights.models.api;

import jump.insights.models.track.events.JKEventSpecification;

public class JKEvent {
    private final JKEventSpecification specification;

    private JKEvent(JKEventSpecification specification) {
        this.specification = specification;
    }

    public static JKEvent newInstance(JKEventSpecification specification, Object context) {
        return new JKEvent(specification);
    }

    public JKEventSpecification getSpecification() {
        return specification;
    }
}
