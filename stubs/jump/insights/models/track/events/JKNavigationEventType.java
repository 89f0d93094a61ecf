// Stand-in for the Jump SDK's JKNavigationEventType: navigation events and their codes (as in JKEventSpecification.Utils).
package jump.insights.models.track.events;

public enum JKNavigationEventType implements JKEventSpecification {
    HOME(4001),
    ALL_GENRES_PAGE(4002),
    CATEGORY(4003),
    SUBCATEGORY(4004),
    GENRE(4005),
    CONTENT_DETAILS(4006),
    EPG(4007),
    LIVE(4008),
    LINEAR_TV(4009),
    LAPSED(4010),
    CATCHUP(4011),
    RECORDINGS(4012),
    PROMOTION_PAGE(4013);

    private final Integer code;

    JKNavigationEventType(int code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
