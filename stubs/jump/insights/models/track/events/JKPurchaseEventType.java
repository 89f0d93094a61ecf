// Stand-in for the Jump SDK's JKPurchaseEventType: purchase events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKPurchaseEventType implements JKEventSpecification {
    ITEM(9001),
    UPGRADE_PLAN(9002);

    private final Integer code;

    JKPurchaseEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
