/*
 * A singleton that holds the application context passed to init; a later init call replaces the
 * stored context.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the application context that BaseApp.init hands over.
 */
public final class ContextInitializer {
    private static final ContextInitializer INSTANCE = new ContextInitializer();

    private Context context;

    private ContextInitializer() {
    }

    public static ContextInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Storing the application context rather than the passed one keeps no activity context
        // alive.
        this.context = context.getApplicationContext();
    }
}
