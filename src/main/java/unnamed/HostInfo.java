package unnamed;

/**
 * The receiver's host entry ($$HU): the host name and the two values that follow it.
 */
public class HostInfo {
    private final String host;
    private final int firstValue;
    private final int secondValue;

    public HostInfo(String host, int firstValue, int secondValue) {
        this.host = host;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
