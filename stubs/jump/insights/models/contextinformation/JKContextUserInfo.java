// Stand-in for the Jump SDK's JKContextUserInfo: takes the user details and keeps none of them.
package jump.insights.models.contextinformation;

public class JKContextUserInfo {

    public JKContextUserInfo(String userId, String country, String birthDate, JKUserSex sex) {
    }
}
