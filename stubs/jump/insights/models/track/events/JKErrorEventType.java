// Stand-in for the Jump SDK's JKErrorEventType: error events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKErrorEventType implements JKEventSpecification {
    JUMPKIT_ERROR(110001);

    private final Integer code;

    JKErrorEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
