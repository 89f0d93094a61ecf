/*
 * Defines the contract by which every track event enum reports an integer code, plus a shared
 * reverse lookup from code to event constant. Codes follow a thousands block per category
 * (1001–1005 user, 10001–10012 player, 110001 error), which is the layout JKCategory.fromEvent
 * relies on when it zeroes the last three digits. Utils holds its own copy of every code, so
 * adding an event means updating both the event enum's own mapping and this table.
 */
package jump.insights.models.track.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The interface Jk event specification.
 * <p>
 * Implemented by JKUserEventType, JKApplicationEventType, JKMenuEventType, JKNavigationEventType, JKEpgEventType, JKRecordingsEventType, JKLinearTVEventType, JKClickEventType, JKPurchaseEventType, JKPlayerEventType, JKSearchEventType and JKErrorEventType
 */
public interface JKEventSpecification {
  /**
   * Gets code.
   *
   * @return the code
   */
  Integer getCode();

  /**
   * The type Utils.
   */
  class Utils {

    /**
     * The static block below replaces this map with a fresh one before filling it. All codes in it
     * are distinct, so a lookup by code matches at most one constant.
     */
    private static HashMap<JKEventSpecification, Integer> mapper = new HashMap<>();
    

    static {
      mapper = new HashMap<JKEventSpecification, Integer>();
      mapper.put(JKUserEventType.REGISTRATION, 1001);
      mapper.put(JKUserEventType.LOGIN, 1002);
      mapper.put(JKUserEventType.LOGOUT, 1003);
      mapper.put(JKUserEventType.CANCELLATION, 1004);
      mapper.put(JKUserEventType.CHOSE_USER_PROFILE, 1005);
      mapper.put(JKApplicationEventType.STARTED, 2001);
      mapper.put(JKApplicationEventType.BACKGROUND, 2002);
      mapper.put(JKApplicationEventType.FOREGROUND, 2003);
      mapper.put(JKApplicationEventType.TERMINATED, 2004);
      mapper.put(JKMenuEventType.OPEN, 3001);
      mapper.put(JKMenuEventType.CLOSE, 3002);
      mapper.put(JKMenuEventType.ITEM_SELECTION, 3003);
      mapper.put(JKNavigationEventType.HOME, 4001);
      mapper.put(JKNavigationEventType.ALL_GENRES_PAGE, 4002);
      mapper.put(JKNavigationEventType.CATEGORY, 4003);
      mapper.put(JKNavigationEventType.SUBCATEGORY, 4004);
      mapper.put(JKNavigationEventType.GENRE, 4005);
      mapper.put(JKNavigationEventType.CONTENT_DETAILS, 4006);
      mapper.put(JKNavigationEventType.EPG, 4007);
      mapper.put(JKNavigationEventType.LIVE, 4008);
      mapper.put(JKNavigationEventType.LINEAR_TV, 4009);
      mapper.put(JKNavigationEventType.LAPSED, 4010);
      mapper.put(JKNavigationEventType.CATCHUP, 4011);
      mapper.put(JKNavigationEventType.RECORDINGS, 4012);
      mapper.put(JKNavigationEventType.PROMOTION_PAGE, 4013);
      mapper.put(JKEpgEventType.CONTENT_CHANGED, 5001);
      mapper.put(JKEpgEventType.CONTENT_SELECTED, 5002);
      mapper.put(JKRecordingsEventType.CONTENT_SELECTED, 6001);
      mapper.put(JKRecordingsEventType.FULL_CONTENT_SELECTED, 6002);
      mapper.put(JKLinearTVEventType.CHANNEL_CHANGED, 7001);
      mapper.put(JKClickEventType.PLAY_BUTTON, 8001);
      mapper.put(JKClickEventType.PROMOTION_BANNER, 8002);
      mapper.put(JKClickEventType.PROMOTION, 8003);
      mapper.put(JKPurchaseEventType.ITEM, 9001);
      mapper.put(JKPurchaseEventType.UPGRADE_PLAN, 9002);
      // These values repeat the ones in JKPlayerEventType's own map; the two tables must stay in
      // sync, or fromCode and getCode will disagree.
      mapper.put(JKPlayerEventType.PLAYBACK_BITRATE_STARTED, 10001);
      mapper.put(JKPlayerEventType.PLAYBACK_BITRATE_CHANGED, 10002);
      mapper.put(JKPlayerEventType.PLAYBACK_BUFFERING_INTERVAL, 10003);
      mapper.put(JKPlayerEventType.PLAYBACK_RE_BUFFERING_INTERVAL, 10004);
      mapper.put(JKPlayerEventType.PLAYBACK_STARTED, 10005);
      mapper.put(JKPlayerEventType.PLAYBACK_INTERVAL, 10006);
      mapper.put(JKPlayerEventType.PLAYBACK_PAUSED, 10007);
      mapper.put(JKPlayerEventType.PLAYBACK_ENDED, 10008);
      mapper.put(JKPlayerEventType.PLAYBACK_ERROR, 10009);
      mapper.put(JKPlayerEventType.PLAYER_EXIT, 10010);
      mapper.put(JKPlayerEventType.PLAYBACK_SEEK, 10011);
      mapper.put(JKPlayerEventType.PLAYER_CUSTOM_EVENT, 10012);
      mapper.put(JKSearchEventType.SEARCHED_CONTENT, 12001);
      mapper.put(JKSearchEventType.SEARCH_RESULT_CLICKED, 12002);
      // Six digits rather than four or five, so its category works out to 110000, JUMPKIT_ERROR.
      mapper.put(JKErrorEventType.JUMPKIT_ERROR, 110001);
    }


    /**
     * From code jk event specification.
     *
     * @param code the code
     * @return the jk event specification
     */
    public static JKEventSpecification fromCode(Integer code) {
      // A linear scan over all entries. Because codes are unique, the HashMap's unordered
      // iteration does not affect the result. A null code never equals a stored value and so falls
      // through.
      for (Map.Entry<JKEventSpecification, Integer> entry : mapper.entrySet()) {
        if (entry.getValue().equals(code)) {
          return entry.getKey();
        }
      }
      // Any unmatched code, such as 99 or null, returns REGISTRATION. The caller cannot tell this
      // fallback apart from a real 1001.
      return JKUserEventType.REGISTRATION;
    }
  }
}
