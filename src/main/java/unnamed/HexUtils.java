package unnamed;

/**
 * Hex text of raw bytes for the logs (NativeOrderByteUtils's form).
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        return NativeOrderByteUtils.bytesToHex(bytes);
    }
}
