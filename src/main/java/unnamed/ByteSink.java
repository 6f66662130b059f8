/*
 * Adds typed write methods to BufferedWritableSink and WritableByteChannel. Each write method
 * returns the sink itself so calls can be chained. Also gives access to the sink's Buffer and a
 * bulk writeAll from a Source.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

public interface ByteSink extends BufferedWritableSink, WritableByteChannel {
    ByteSink writeLong(long v);

    Buffer buffer();

    @Override void flush();

    long writeAll(Source source);

    ByteSink writeUtf8(String string);

    ByteSink writeDecimalLong(long v);

    ByteSink write(byte[] source);

    ByteSink write(byte[] source, int offset, int length);

    ByteSink writeByte(int b);

    ByteSink writeInt(int i);

    ByteSink writeShort(int s);

    ByteSink write(ByteString byteString);
}
