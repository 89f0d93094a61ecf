package jump.insights.models.track.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum Jk player event type.
 * <p>
 * Enum with track player event type values.
 */
public enum JKPlayerEventType implements JKEventSpecification{
    /**
     * Playback bitrate started.
     */
    PLAYBACK_BITRATE_STARTED,
    /**
     * Playback bitrate changed
     */
    PLAYBACK_BITRATE_CHANGED,
    /**
     * Playback buffering interval
     */
    PLAYBACK_BUFFERING_INTERVAL,
    /**
     * Playback re buffering interval
     */
    PLAYBACK_RE_BUFFERING_INTERVAL,
    /**
     * Playback started
     */
    PLAYBACK_STARTED,
    /**
     * Playback interval
     */
    PLAYBACK_INTERVAL,
    /**
     * Playback paused
     */
    PLAYBACK_PAUSED,
    /**
     * Playback ended
     */
    PLAYBACK_ENDED,
    /**
     * Playback error
     */
    PLAYBACK_ERROR,
    /**
     * Player exit
     */
    PLAYER_EXIT,
    /**
     * Playback seek
     */
    PLAYBACK_SEEK,
    /**
     * Player custom event
     */
    PLAYER_CUSTOM_EVENT;

  /**
   * Repeats the player codes from JKEventSpecification.Utils. A change here must be made there
   * too, or Utils.fromCode(getCode()) will not map back to the same constant.
   */
  private static Map<JKEventSpecification, Integer> mapper = new HashMap<JKEventSpecification, Integer>();

  static {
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
  }

  /**
   * All twelve constants are in mapper, so this never returns null. Codes run from 10001 to 10012,
   * and JKCategory.fromEvent turns each into 10000, PLAYER.
   */
  @Override
  public Integer getCode() {
    return mapper.get(this);
  }
}
