package jump.insights.models.track.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum Jk transaction type.
 */
public enum  JKTransactionType {
    /**
     * Transactional jk transaction type.
     */
    TRANSACTIONAL,
    /**
     * Rental jk transaction type.
     */
    RENTAL,
    /**
     * Subscription jk transaction type.
     */
    SUBSCRIPTION,
    /**
     * Free jk transaction type.
     */
    FREE,
    /**
     * Other jk transaction type.
     */
    OTHER;

    private static Map<JKTransactionType, Integer> mapper = new HashMap<JKTransactionType, Integer>();

    static {
        mapper.put(JKTransactionType.TRANSACTIONAL, 0);
        mapper.put(JKTransactionType.RENTAL, 1);
        mapper.put(JKTransactionType.SUBSCRIPTION, 2);
        mapper.put(JKTransactionType.FREE, 3);
        mapper.put(JKTransactionType.OTHER, 4);
    }
}
