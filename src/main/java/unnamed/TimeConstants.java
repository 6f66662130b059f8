package unnamed;

/**
 * The first year a GPS time counts as set (TimeConfig's value).
 */
public final class TimeConstants {
    public static final int MIN_VALID_YEAR = TimeConfig.MIN_VALID_YEAR;

    private TimeConstants() {
    }
}
