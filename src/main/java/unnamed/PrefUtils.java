package unnamed;

/**
 * The name some screens use for PrefsUtils.
 */
public final class PrefUtils extends PrefsUtils {
    private PrefUtils() {
    }
}
