// Stand-in for the Jump SDK's JKMenuEventType: menu events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKMenuEventType implements JKEventSpecification {
    OPEN(3001),
    CLOSE(3002),
    ITEM_SELECTION(3003);

    private final Integer code;

    JKMenuEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
