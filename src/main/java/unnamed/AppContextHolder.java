package unnamed;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The running application's context, for helpers that are called without one.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
