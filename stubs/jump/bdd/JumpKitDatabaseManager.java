// Stand-in for the Jump SDK's JumpKitDatabaseManager: no database; a single instance, made on the
// first call, that keeps nothing.
package jump.bdd;

import android.app.Application;

public class JumpKitDatabaseManager {
    private static JumpKitDatabaseManager instance;

    private JumpKitDatabaseManager() {
    }

    public static synchronized JumpKitDatabaseManager getInstance(Application application) {
        if (instance == null) {
            instance = new JumpKitDatabaseManager();
        }
        return instance;
    }
}
