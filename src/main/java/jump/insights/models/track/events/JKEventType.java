package jump.insights.models.track.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum Jk event type.
 * <p>
 * Enum with track event type values
 */
public enum JKEventType {
  /**
   * Manual event type.
   */
  MANUAL,
  /**
   * Automatic event type.
   */
  AUTOMATIC,
  /**
   * Videotracking event type.
   */
  VIDEOTRACKING;

  /**
   * mapper holds the codes 0 to 2. eventTypeMapping lists only the events that are not MANUAL.
   */
  private static Map<JKEventType, Integer> mapper = new HashMap<JKEventType, Integer>();
  private static Map<JKEventSpecification, JKEventType> eventTypeMapping = new HashMap<>();

  static {
    mapper.put(JKEventType.MANUAL, 0);
    mapper.put(JKEventType.AUTOMATIC, 1);
    mapper.put(JKEventType.VIDEOTRACKING, 2);

    // Application lifecycle events and the error event are AUTOMATIC. Every player event is
    // VIDEOTRACKING.
    eventTypeMapping.put(JKApplicationEventType.FOREGROUND, AUTOMATIC);
    eventTypeMapping.put(JKApplicationEventType.TERMINATED, AUTOMATIC);
    eventTypeMapping.put(JKApplicationEventType.BACKGROUND, AUTOMATIC);
    eventTypeMapping.put(JKApplicationEventType.STARTED, AUTOMATIC);
    eventTypeMapping.put(JKErrorEventType.JUMPKIT_ERROR, AUTOMATIC);

    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_BITRATE_STARTED, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_BITRATE_CHANGED, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_BUFFERING_INTERVAL, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_RE_BUFFERING_INTERVAL, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_STARTED, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_INTERVAL, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_PAUSED, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_ENDED, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_ERROR, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYER_EXIT, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYBACK_SEEK, VIDEOTRACKING);
    eventTypeMapping.put(JKPlayerEventType.PLAYER_CUSTOM_EVENT, VIDEOTRACKING);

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
   * From code jk event type.
   *
   * @param code the code
   * @return the jk event type
   */
  public static JKEventType fromCode(int code) {
    for (Map.Entry<JKEventType, Integer> entry : mapper.entrySet()) {
      if (entry.getValue().equals(code)) {
        return entry.getKey();
      }
    }
    // Unmapped codes give MANUAL, never null.
    return JKEventType.MANUAL;
  }

  /**
   * From event jk event type.
   *
   * @param event the event
   * @return the jk event type
   */
  public static JKEventType fromEvent(JKEventSpecification event) {
    // Any event missing from eventTypeMapping, such as user, menu or navigation events, is MANUAL.
    // A new automatic or player event must be added above, or it is reported as MANUAL.
    if (eventTypeMapping.get(event) != null)
      return eventTypeMapping.get(event);
    else
      return JKEventType.MANUAL;
  }

}
