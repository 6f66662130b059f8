/*
 * Tests whether an int is strictly greater than zero; zero gives false.
 */
package unnamed;

public class Positives {
    public static boolean isPositive(int i) {
        return i > 0;
    }
}
