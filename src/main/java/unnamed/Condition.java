/*
 * Functional test that takes no arguments and answers true or false.
 */
package unnamed;

@FunctionalInterface
public interface Condition {
    boolean check();
}
