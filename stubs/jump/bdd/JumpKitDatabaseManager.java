// Stand-in for the Jump SDK's JumpKitDatabaseManager: no database; the single instance keeps the
// application it was made for.
package jump.bdd;

import android.app.Application;

public class JumpKitDatabaseManager {
    private static JumpKitDatabaseManager instance;
    private final Application application;

    private JumpKitDatabaseManager(Application application) {
        this.application = application;
    }

    public static synchronized JumpKitDatabaseManager getInstance(Application application) {
        if (instance == null) {
            instance = new JumpKitDatabaseManager(application);
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }
}
