package unnamed;

/**
 * The mutable box that the coordinate library's callers name ValueHolder: the same box as ValueHolder2.
 */
public class ValueHolder<T> extends ValueHolder2<T> {
    public ValueHolder(T t) {
        super(t);
    }
}
