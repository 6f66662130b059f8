package unnamed;

/**
 * Debug switch: when set, positions from the receiver are replaced by a fixed test position.
 */
public final class MockFlags {
    public static volatile boolean mockPosition = false;

    private MockFlags() {
    }
}
