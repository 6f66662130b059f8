/*
 * Mutable holder for one frame's channel, sequence, offset, timing, size, flags, status and
 * payload, read and written through plain getters and setters. The payload has a setter and a
 * public field but no getter.
 */
package unnamed;

public class FrameInfo extends unnamed.PacketBase {
    public int channel;
    public int sequence;
    public long offset;
    public int flags;
    public int status;
    public long size;
    public long timestamp;
    /**
     * Starts at -1 while the other numeric fields start at 0, so getLastTime returns -1 until
     * setLastTime is called.
     */
    public long lastTime = -1L;
    public long position;
    public byte[] payload;

    public FrameInfo() {
    }

    public int getStatus() {
        return this.status;
    }

    public int getFlags() {
        return this.flags;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public long getPosition() {
        return this.position;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getSize() {
        return this.size;
    }

    public long getOffset() {
        return this.offset;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getChannel() {
        return this.channel;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through the payload
     * field.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
