package unnamed;

/**
 * Mutable box for one double, the output parameter of the coordinate library's wrappers.
 */
public final class DoubleHolder {
    public double value;

    public DoubleHolder() {
    }
}
