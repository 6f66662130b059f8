package unnamed;

/**
 * Timing of the receiver link: heartbeat period, and the first year a receiver's GPS time counts as set.
 */
public final class TimeConfig {
    /** Milliseconds between two heartbeats to the receiver. */
    public static final long HEARTBEAT_PERIOD = 5000L;
    /** A GPS time before this year means the receiver has no time yet (its clock starts at an epoch). */
    public static final int MIN_VALID_YEAR = 2009;

    private TimeConfig() {
    }
}
