package unnamed;

/**
 * Told whether all packets of a long write went out.
 */
public abstract class BleWriteEntityCallback<T> {
    public abstract void onWriteSuccess();

    public abstract void onWriteFailed();
}
