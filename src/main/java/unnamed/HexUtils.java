package unnamed;

/**
 * Hex text of raw bytes for the logs (ByteUtils3's form).
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        return ByteUtils3.bytesToHex(bytes);
    }
}
