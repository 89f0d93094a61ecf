package jump.insights.models.contextinformation;

import jump.libs.gson.annotations.SerializedName;

/**
 * The enum JK user type.
 */
public enum JKUserType {

    /**
     * Registered user jk user type.
     */
    @SerializedName("registered user")
    REGISTERED,

    /**
     * Anonymous jk user type.
     */
    @SerializedName("anonymous")
    ANONYMOUS;

    @Override
    public String toString() {
        String userType = "anonymous";
        if (this == REGISTERED)
            userType = "registered user";

        return userType;
    }
}
