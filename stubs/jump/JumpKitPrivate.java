// Stand-in for the Jump SDK's JumpKitPrivate: finds the running Application by reflection.
package jump;

import android.app.Application;

public class JumpKitPrivate {
    public static Application getApplicationUsingReflection() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
