// Stand-in for the Jump SDK's JKContextSubcategory (named as a type only by JKContextContent).
package jump.insights.models.contextinformation;

public class JKContextSubcategory {
}
