/*
 * Holds a window of readable bytes, data[pos, limit), and links into a circular doubly linked list
 * through next and prev. push inserts a node after this one; pop unlinks this node and returns its
 * successor, or null if it was alone. split, compact and writeTo move bytes between neighbouring
 * segments. shared marks an array that other segments also read, and owner marks the segment
 * allowed to write into it.
 */
package unnamed;

import javax.annotation.Nullable;

public final class BufferSegment {
    /**
     * The no-argument constructor allocates 8192 bytes, the capacity that compact and writeTo
     * assume.
     */
    public final byte[] data;
    public BufferSegment next;
    public BufferSegment prev;
    public int pos;
    public int limit;
    public boolean shared;
    public boolean owner;

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    @Nullable
    public final BufferSegment pop() {
        BufferSegment nextSegment = this.next;
        BufferSegment result;
        if (nextSegment != this) {
            result = nextSegment;
        } else {
            result = null;
        }

        // On a lone segment, prev and next are the segment itself, so these writes change nothing
        // and the result is null.
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    public final BufferSegment push(BufferSegment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    public final BufferSegment split(int byteCount) {
        // byteCount must be between 1 and limit - pos. With pos 10 and limit 50, 40 is accepted
        // and 41 throws.
        if (byteCount <= 0 || byteCount > this.limit - this.pos) {
            throw new IllegalArgumentException();
        }
        BufferSegment prefix;
        // large prefixes share the byte array instead of copying it
        if (byteCount >= 1024) {
            prefix = this.sharedCopy();
        } else {
            prefix = BufferSegmentPool.take();
            System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
        }

        prefix.limit = prefix.pos + byteCount;
        this.pos += byteCount;
        // Pushing onto prev puts the prefix directly before this segment, so the bytes keep their
        // order.
        this.prev.push(prefix);
        return prefix;
    }

    public final BufferSegment sharedCopy() {
        // Marking this array shared stops writeTo from sliding its bytes down while the copy still
        // reads them.
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit, true, false);
    }

    // merges this segment into the previous one when its bytes fit there
    public final void compact() {
        BufferSegment previous = this.prev;
        if (previous == this) {
            throw new IllegalStateException();
        } else if (previous.owner) {
            int byteCount = this.limit - this.pos;
            // The head space before pos counts only when the array is unshared, since writeTo may
            // slide bytes down only then. For example, limit 8000 and pos 500, unshared, gives
            // 8192 - 8000 + 500 = 692.
            int available = 8192 - previous.limit + (previous.shared ? 0 : previous.pos);
            if (byteCount <= available) {
                this.writeTo(previous, byteCount);
                this.pop();
                BufferSegmentPool.recycle(this);
            }
        }
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalArgumentException();
        } else {
            int sinkIndex = sink.limit;
            if (sinkIndex + byteCount > 8192) {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }

                sinkIndex = sink.pos;
                if (sink.limit + byteCount - sinkIndex > 8192) {
                    throw new IllegalArgumentException();
                }

                // move the sink's bytes to the start of its array to make room
                byte[] sourceData = sink.data;
                byte[] targetData = sink.data;
                System.arraycopy(sourceData, sinkIndex, targetData, 0, sink.limit - sinkIndex);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }

            System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
            sink.limit += byteCount;
            this.pos += byteCount;
        }
    }
}
