package jump.insights.models.contextinformation;

import java.util.HashMap;
import java.util.Map;

import jump.libs.gson.annotations.SerializedName;

/**
 * The type JKPlayerEventContext.
 */
public class JKPlayerEventContext {

    /**
     * type is transient, so only its numeric code in playerType is serialized. Every constructor
     * sets both together.
     */
    private transient Type type;
    private Integer playerType;

    /**
     * Serialized as "currentTime", not by its field name.
     */
    @SerializedName("currentTime")
    private long currentPlaybackTime;

    private long totalTime;
    private String contentId;
    private String playbackSession;
    private JKContextData contextData;

    public JKContextData getContextData() {
        return contextData;
    }

    public void setContextData(JKContextData contextData) {
        this.contextData = contextData;
    }

    public String getPlaybackSession() {
        return playbackSession;
    }

    public void setPlaybackSession(String playbackSession) {
        this.playbackSession = playbackSession;
    }

    /**
     * Returns the enum, not the Integer code that is serialized.
     */
    public Type getPlayerType() {
        return this.type;
    }

    public long getCurrentPlaybackTime() {
        return this.currentPlaybackTime;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public String getContentId() {
        return this.contentId;
    }

    /**
     * Instantiates a new Jk player event context.
     *
     * @param type the type type
     */
    public JKPlayerEventContext(Type type) {
        // A null type throws NullPointerException here, as in the other constructors. Through this
        // constructor, the times stay 0 and contentId, playbackSession and contextData stay null.
        this.type = type;
        this.playerType = this.type.getCode();
    }

    /**
     * Instantiates a new Jk player event context.
     *
     * @param type                the type type
     * @param currentPlaybackTime the currentPlaybackTime values
     * @param totalTime           the totalTime values
     * @param contentId           the contentId values
     * @param playbackSession     the playbackSession values
     */
    public JKPlayerEventContext(Type type, long currentPlaybackTime, long totalTime, String contentId, String playbackSession) {
        this.type = type;
        this.playerType = this.type.getCode();
        this.currentPlaybackTime = currentPlaybackTime;
        this.totalTime = totalTime;
        this.contentId = contentId;
        this.playbackSession = playbackSession;
    }

    /**
     * Instantiates a new Jk player event context.
     *
     * @param type                the type type
     * @param currentPlaybackTime the currentPlaybackTime values
     * @param totalTime           the totalTime values
     * @param contentId           the contentId values
     * @param playbackSession     the playbackSession values
     * @param contextData         the contextData values
     */
    public JKPlayerEventContext(Type type, long currentPlaybackTime, long totalTime, String contentId, String playbackSession, JKContextData contextData) {
        this.type = type;
        this.playerType = this.type.getCode();
        this.currentPlaybackTime = currentPlaybackTime;
        this.totalTime = totalTime;
        this.contentId = contentId;
        this.playbackSession = playbackSession;
        this.contextData = contextData;
    }

    /**
     * The enum Type.
     */
    public enum Type {
        /**
         * Unknown type.
         */
        UNKNOWN,
        /**
         * Native type.
         */
        NATIVE,
        /**
         * Comcast type.
         */
        COMCAST,
        /**
         * Exoplayer type.
         */
        EXOPLAYER,
        /**
         * Brightcove type.
         */
        BRIGHTCOVE;

        /**
         * Codes are fixed per constant, not taken from declaration order. They must stay distinct,
         * because fromCode returns the first match and HashMap iteration order is unspecified.
         */
        private static Map<JKPlayerEventContext.Type, Integer> mapper = new HashMap<JKPlayerEventContext.Type, Integer>();


        static {
            mapper.put(JKPlayerEventContext.Type.UNKNOWN, 0);
            mapper.put(JKPlayerEventContext.Type.NATIVE, 1);
            mapper.put(JKPlayerEventContext.Type.COMCAST, 2);
            mapper.put(JKPlayerEventContext.Type.EXOPLAYER, 3);
            mapper.put(JKPlayerEventContext.Type.BRIGHTCOVE, 4);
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
         * From code jk player event context . type.
         *
         * @param code the code
         * @return the jk player event context . type
         */
        public static JKPlayerEventContext.Type fromCode(int code) {
            // Linear scan of five entries. Any unmapped code, for example 7, yields UNKNOWN rather
            // than null.
            for (Map.Entry<JKPlayerEventContext.Type, Integer> entry : mapper.entrySet()) {
                if (entry.getValue().equals(code)) {
                    return entry.getKey();
                }
            }
            return JKPlayerEventContext.Type.UNKNOWN;
        }
    }

    /**
     * playerInterval is package-private and has no accessor. Serialization still writes it under
     * its field name inside contextData.
     */
    public static class JKContextData {
        long playerInterval;

        public JKContextData(long playerInterval) {
            this.playerInterval = playerInterval;
        }
    }
}
