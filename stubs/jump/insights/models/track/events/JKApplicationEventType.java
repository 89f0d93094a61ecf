// Stand-in for the Jump SDK's JKApplicationEventType: application events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKApplicationEventType implements JKEventSpecification {
    STARTED(2001),
    BACKGROUND(2002),
    FOREGROUND(2003),
    TERMINATED(2004);

    private final Integer code;

    JKApplicationEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
