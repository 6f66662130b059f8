/*
 * Reads the fixed fields of an ELF file header through a RandomAccessReader, in the byte order the
 * caller names. It then serves as the factory for string sections, program headers and section
 * headers. Each of these gets this header and the same reader, so later reads share one source and
 * one byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfHeaderBase {

    public final RandomAccessReader reader;

    public ElfHeader(boolean isBigEndian, RandomAccessReader reader) throws IOException {
        bigEndian = isBigEndian;
        this.reader = reader;

        // One 8-byte buffer, sized for the widest field, is reused for every read and carries the
        // file's byte order.
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(isBigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // The offsets follow the 64-bit ELF header layout, and the fields being set are inherited
        // from ElfHeaderBase.
        type = reader.readShort(buf, 0x10L);
        programHeaderOffset = reader.readLong(buf, 0x20L);
        sectionHeaderOffset = reader.readLong(buf, 0x28L);
        programHeaderEntrySize = reader.readShort(buf, 0x36L);
        programHeaderCount = reader.readShort(buf, 0x38L);
        sectionHeaderEntrySize = reader.readShort(buf, 0x3aL);
        sectionHeaderCount = reader.readShort(buf, 0x3cL);
        sectionNameIndex = reader.readShort(buf, 0x3eL);
    }

    @Override
    public TimeRange createSection(long stringStart, int stringLen) throws IOException {
        return new ElfStringSection(reader, this, stringStart, stringLen);
    }

    @Override
    public ElfProgramHeaders createProgramHeader(long startOffset) throws IOException {
        return new ElfProgramHeader(reader, this, startOffset);
    }

    @Override
    public ElfSectionHeaders createSectionHeader(int sectionIndex) throws IOException {
        return new ElfSectionHeader(reader, this, sectionIndex);
    }
}
