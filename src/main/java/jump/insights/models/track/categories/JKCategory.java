package jump.insights.models.track.categories;

import java.util.HashMap;
import java.util.Map;

import jump.insights.models.track.events.JKEventSpecification;

/**
 * The enum Jk category.
 * <p>
 * Enum with track event category values.  Default category for an event type equals the event code with its last three digits set to zero. e.g: 7001 -> LINEARTV
 */
public enum JKCategory {

    /**
     * User category type.
     */
    USER,
    /**
     * Application category type.
     */
    APPLICATION,
    /**
     * Menu category type.
     */
    MENU,
    /**
     * Navigation category type.
     */
    NAVIGATION,
    /**
     * Epg category type.
     */
    EPG,
    /**
     * Recordings category type.
     */
    RECORDINGS,
    /**
     * Linear Tv category type.
     */
    LINEARTV,
    /**
     * Click category type.
     */
    CLICK,
    /**
     * Purchase category type.
     */
    PURCHASE,
    /**
     * Player category type.
     */
    PLAYER,
    /**
     * Search category type.
     */
    SEARCH,
    /**
     * Jumpkit error category type.
     */
    JUMPKIT_ERROR;


    /**
     * Codes are whole thousands keyed by the leading digits of event codes; for example, 7001
     * belongs to 7000 and 12001 to 12000.
     */
    private static Map<JKCategory, Integer> mapper = new HashMap<JKCategory, Integer>();

    static {
        mapper.put(JKCategory.USER, 1000);
        mapper.put(JKCategory.APPLICATION, 2000);
        mapper.put(JKCategory.MENU, 3000);
        mapper.put(JKCategory.NAVIGATION, 4000);
        mapper.put(JKCategory.EPG, 5000);
        mapper.put(JKCategory.RECORDINGS, 6000);
        mapper.put(JKCategory.LINEARTV, 7000);
        mapper.put(JKCategory.CLICK, 8000);
        mapper.put(JKCategory.PURCHASE, 9000);
        mapper.put(JKCategory.PLAYER, 10000);
        mapper.put(JKCategory.SEARCH, 12000);
        mapper.put(JKCategory.JUMPKIT_ERROR, 110000);
    }

    /**
     * Gets code.
     *
     * @return the code
     */
    public Integer getCode() {
        return mapper.get(this);
    }

    /**
     * From code jk category.
     *
     * @param code the code
     * @return the jk category
     */
    public static JKCategory fromCode(int code) {
        for (Map.Entry<JKCategory, Integer> entry : mapper.entrySet()) {
            if (entry.getValue().equals(code)) {
                return entry.getKey();
            }
        }
        // Any code not in mapper falls back to USER, never null.
        return JKCategory.USER;
    }

    /**
     * From event jk category.
     *
     * @param event the event
     * @return the jk category
     */
    public static JKCategory fromEvent(JKEventSpecification event) {
        // Keeps all but the last three digits and replaces those with zeros. For example, 7001
        // gives "7" + "000" = 7000, LINEARTV. Likewise, 10005 gives "10" + "000" = 10000, PLAYER,
        // and 110001 gives "110" + "000" = 110000, JUMPKIT_ERROR.
        String number = event.getCode().toString();
        int length = 3;
        String result = String.format("%0" + length + "d", 0);
        result = result.replace("0", "0");

        number = number.substring(0, number.length() - length) + result;
        int finalCode = Integer.parseInt(number);

        return JKCategory.fromCode(finalCode);

    }

}
