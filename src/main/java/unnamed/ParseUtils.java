package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Small parsing helpers of the receiver protocols and the antenna list.
 */
public final class ParseUtils {
    private ParseUtils() {
    }

    /** Waits the given milliseconds; an interrupt ends the wait early and keeps the thread's flag. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** True for null, an empty or blank text, an empty collection or map. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        return false;
    }

    /** The number in the text (as the float the antenna values are kept in), or 0 when there is none. */
    public static float toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
