/*
 * Functional test that takes one value and answers true or false.
 */
package unnamed;

@FunctionalInterface
public interface Checker<T> {
    boolean test(T val);
}
