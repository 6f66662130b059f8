/*
 * Argument checks that throw IllegalArgumentException, and a shared equality checker.
 */
package unnamed;

import java.util.Objects;

/**
 * Helper which throws IllegalArgumentException if preconditions are not met.
 */
public final class Preconditions {

    public static final BiChecker<Object, Object> EQUALS_PREDICATE = new EqualsPredicate();

    /**
     * Returns the value for inline use; checkPositive(0, "count") throws "count > 0 required but
     * it was 0".
     */
    public static int checkPositive(int value, String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was "
                    + value);
        }
        return value;
    }

    /**
     * Uses Objects.equals, so two nulls match and one null never matches a non-null.
     */
    public static final class EqualsPredicate implements BiChecker<Object, Object> {

        @Override
        public boolean test(Object t, Object u) {
            return Objects.equals(t, u);
        }
    }
}
