// Stand-in for the Jump SDK's JKSearchEventType: search events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKSearchEventType implements JKEventSpecification {
    SEARCHED_CONTENT(12001),
    SEARCH_RESULT_CLICKED(12002);

    private final Integer code;

    JKSearchEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
