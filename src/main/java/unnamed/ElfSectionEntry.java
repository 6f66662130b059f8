/*
 * Finds entry index of the table at tableOffset + index × entrySize and reads the 4-byte field 28
 * bytes in, in the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfSectionEntry extends ElfSectionHeaders {

    public ElfSectionEntry(RandomAccessReader reader, ElfHeaderBase header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 读取表项内偏移28处的4字节值
        this.value = reader.readInt(buffer, header.tableOffset + index * header.entrySize + 28L);
    }

}
