package unnamed;

/**
 * The receiver's link state ($$Hg): the ten state bytes of the reply, kept in ReceiverSettings.
 */
public class ReceiverStatus {
    private final int[] values;

    public ReceiverStatus(int value1, int value2, int value3, int value4, int value5, int value6, int value7,
                          int value8, int value9, int value10) {
        this.values = new int[]{value1, value2, value3, value4, value5, value6, value7, value8, value9, value10};
    }
}
