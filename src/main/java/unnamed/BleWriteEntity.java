package unnamed;

/**
 * A long write: the data for the device at address, sent in packets of packetLength bytes with
 * delay ms between them.
 */
public class BleWriteEntity {
    public final String address;
    public final byte[] data;
    public final int packetLength;
    public final long delay;

    public BleWriteEntity(String address, byte[] data, int packetLength, long delay) {
        this.address = address;
        this.data = data;
        this.packetLength = packetLength;
        this.delay = delay;
    }
}
