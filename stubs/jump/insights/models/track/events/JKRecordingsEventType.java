// Stand-in for the Jump SDK's JKRecordingsEventType: recordings events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKRecordingsEventType implements JKEventSpecification {
    CONTENT_SELECTED(6001),
    FULL_CONTENT_SELECTED(6002);

    private final Integer code;

    JKRecordingsEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
