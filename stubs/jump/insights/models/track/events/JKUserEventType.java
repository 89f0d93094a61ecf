// Stand-in for the Jump SDK's JKUserEventType: user events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKUserEventType implements JKEventSpecification {
    REGISTRATION(1001),
    LOGIN(1002),
    LOGOUT(1003),
    CANCELLATION(1004),
    CHOSE_USER_PROFILE(1005);

    private final Integer code;

    JKUserEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
