// Stand-in for the Jump SDK's JKContextUserInfo: the user details given to it.
package jump.insights.models.contextinformation;

public class JKContextUserInfo {
    private final String userId;
    private final String country;
    private final String birthDate;
    private final JKUserSex sex;

    public JKContextUserInfo(String userId, String country, String birthDate, JKUserSex sex) {
        this.userId = userId;
        this.country = country;
        this.birthDate = birthDate;
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getCountry() {
        return country;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public JKUserSex getSex() {
        return sex;
    }
}
