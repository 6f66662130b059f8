package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the Wi-Fi Direct message length, four bytes in the given byte order.
 */
public final class ByteOrderUtils {

    private ByteOrderUtils() {
    }

    public static int toInt(byte[] bytes, ByteOrder order) {
        return ByteBuffer.wrap(bytes, 0, 4).order(order).getInt();
    }
}
