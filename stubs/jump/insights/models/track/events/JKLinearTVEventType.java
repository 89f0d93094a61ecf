// Stand-in for the Jump SDK's JKLinearTVEventType: linear TV events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKLinearTVEventType implements JKEventSpecification {
    CHANNEL_CHANGED(7001);

    private final Integer code;

    JKLinearTVEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
