/*
 * Source of primitive values, where only readLong declares IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueReader {
    long readLong() throws IOException;

    int readInt();
}
