package unnamed;

/**
 * Remembers that the user refused to open the permission settings.
 */
public final class DenialTracker {
    private static volatile boolean denied;

    private DenialTracker() {
    }

    public static void markDenied() {
        denied = true;
    }

    public static boolean isDenied() {
        return denied;
    }
}
