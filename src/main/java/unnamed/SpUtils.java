package unnamed;

/**
 * The name some screens use for PrefsUtils.
 */
public final class SpUtils extends PrefsUtils {
    private SpUtils() {
    }
}
