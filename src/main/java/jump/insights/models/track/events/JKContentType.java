package jump.insights.models.track.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum Jk content type.
 */
public enum JKContentType {

    /**
     * Trailer jk content type.
     */
    TRAILER,
    /**
     * Episode jk content type.
     */
    EPISODE,
    /**
     * Movie jk content type.
     */
    MOVIE,
    /**
     * Broadcast jk content type.
     */
    BROADCAST,
    /**
     * Sport jk content type.
     */
    SPORT,
    /**
     * Advert jk content type.
     */
    ADVERT,
    /**
     * Other jk content type.
     */
    OTHER;

    private static Map<JKContentType, Integer> mapper = new HashMap<JKContentType, Integer>();

    static {
        mapper.put(JKContentType.TRAILER, 0);
        mapper.put(JKContentType.EPISODE, 1);
        mapper.put(JKContentType.MOVIE, 2);
        mapper.put(JKContentType.BROADCAST, 3);
        mapper.put(JKContentType.SPORT, 4);
        mapper.put(JKContentType.ADVERT, 5);
        mapper.put(JKContentType.OTHER, 6);
    }
}
