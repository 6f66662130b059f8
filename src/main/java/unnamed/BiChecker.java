/*
 * Functional test that takes two values and answers true or false.
 */
package unnamed;

@FunctionalInterface
public interface BiChecker<T1,T2> {
    boolean test(T1 v1,T2 v2);
}
