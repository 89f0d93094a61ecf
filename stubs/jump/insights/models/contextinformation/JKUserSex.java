// Stand-in for the Jump SDK's JKUserSex (named as a type only; no value is used).
package jump.insights.models.contextinformation;

public enum JKUserSex {
}
