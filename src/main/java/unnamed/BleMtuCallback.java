package unnamed;

/**
 * Told the MTU the peripheral agreed to.
 */
public abstract class BleMtuCallback<T> {
    public void onMtuChanged(T device, int mtu, int status) {
    }
}
