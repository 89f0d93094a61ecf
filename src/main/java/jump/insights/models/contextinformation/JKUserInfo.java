package jump.insights.models.contextinformation;

/**
 * The type JKUserInfo.
 */
public class JKUserInfo {
    private JKUserType userType;
    private String userId;
    private String userCountry;
    private String userBirthDate;
    private JKUserSex userSex;
    private String userProfileId;

    /**
     * This cannot return null. The constructor throws only for REGISTERED with a null id, so the
     * catch is never entered for ANONYMOUS.
     */
    static public JKUserInfo anonymousInstance() {
        JKUserInfo newInstance = null;
        try {
            newInstance = new JKUserInfo(JKUserType.ANONYMOUS, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newInstance;
    }

    /**
     * Gets user type.
     *
     * @return the user type jk user type
     */
    public JKUserType getUserType() {
        return userType;
    }

    /**
     * Gets user id.
     *
     * @return the user id user id String
     */
    public String getUserID() {
        return userId;
    }

    /**
     * Gets user country.
     *
     * @return the user country
     */
    public String getUserCountry() {
        return userCountry;
    }

    /**
     * Gets user birth date.
     *
     * @return the user birth date user birth date String
     */
    public String getUserBirthDate() {
        return userBirthDate;
    }

    /**
     * Gets user sex.
     *
     * @return the user sex user sex
     */
    public JKUserSex getUserSex() {
        return userSex;
    }

    /**
     * Gets user profile id.
     *
     * @return the user profile id
     */
    public String getUserProfileId() {
        return userProfileId;
    }

    /**
     * Instantiates a new JKUserInfo.
     *
     * @param userType      user type jk user type
     * @param userId        user id
     * @param userCountry   user country
     * @param userBirthDate user birth date
     * @param userSex       user sex
     * @param userProfileId user profile id
     * @throws Exception if a registered user has no user id
     */
    public JKUserInfo(JKUserType userType, String userId, String userCountry, String userBirthDate, JKUserSex userSex, String userProfileId) throws Exception {
        // Only a REGISTERED user must have an id; an empty string still passes. An ANONYMOUS user
        // may carry an id, and every other field may be null.
        if (userType == JKUserType.REGISTERED && userId == null) {
            throw new Exception("User type mismatch");
        } else {
            this.userType = userType;
            this.userId = userId;
            this.userCountry = userCountry;
            this.userBirthDate = userBirthDate;
            this.userSex = userSex;
            this.userProfileId = userProfileId;
        }
    }
}
