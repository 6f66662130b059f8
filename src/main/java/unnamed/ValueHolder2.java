/*
 * Mutable holder for one value of type T, set at construction.
 */
package unnamed;

public class ValueHolder2<T> {
    public T value;

    public ValueHolder2(T t) {
        this.value = t;
    }
}
