// Stand-in for the Jump SDK's JKContextCategory (named as a type only by JKContextContent).
package jump.insights.models.contextinformation;

public class JKContextCategory {
}
