// Stand-in for the Jump SDK's JKEpgEventType: EPG events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKEpgEventType implements JKEventSpecification {
    CONTENT_CHANGED(5001),
    CONTENT_SELECTED(5002);

    private final Integer code;

    JKEpgEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
