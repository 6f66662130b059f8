package unnamed;

/**
 * The receiver's link state byte ($$Ho), as the receiver sends it.
 */
public class DeviceLinkStatus {
    private final int value;

    public DeviceLinkStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
