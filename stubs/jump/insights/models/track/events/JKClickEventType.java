// Stand-in for the Jump SDK's JKClickEventType: click events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKClickEventType implements JKEventSpecification {
    PLAY_BUTTON(8001),
    PROMOTION_BANNER(8002),
    PROMOTION(8003);

    private final Integer code;

    JKClickEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
