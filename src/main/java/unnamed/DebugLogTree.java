package unnamed;

/**
 * A log tree that hands lines to LogManager while it is enabled (debug builds).
 */
public class DebugLogTree {
    private final boolean enabled;

    public DebugLogTree(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(int priority, String message) {
        if (enabled) {
            LogManager.log(priority, message);
        }
    }
}
