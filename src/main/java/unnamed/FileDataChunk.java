/*
 * Mutable holder for one piece of file data: its bytes, its offset and its length, read and
 * written through plain getters and setters.
 */
package unnamed;

public class FileDataChunk extends PacketBase {

    public long offset;
    public int length;
    public byte[] data;

    /**
     * 获取数据字节数组
     * @return 数据
     */
    public byte[] getData() {
        return data;
    }

    /**
     * 获取偏移量
     * @return 偏移量
     */
    public long getOffset() {
        return offset;
    }

    /**
     * 获取数据长度
     * @return 数据长度
     */
    public int getLength() {
        return length;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        // The length is stored apart from data, so callers must keep it consistent with the array.
        this.length = length;
    }
}
