/*
 * Declares a closeable, flushable sink that takes a byte count from an okio Buffer and exposes a
 * Timeout; its flush throws no checked exception.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface BufferedWritableSink extends Closeable, Flushable {
    Timeout timeout();

    @Override void close() throws IOException;

    @Override void flush();

    void writeSegment(Buffer source, long byteCount);
}
