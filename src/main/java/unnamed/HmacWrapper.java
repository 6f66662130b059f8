/*
 * Computes a MAC with a javax.crypto Mac for a named algorithm, buffering update input in a
 * ByteArrayOutputStream of up to about 4096 bytes. init must run before any buffered bytes reach
 * the Mac. flushBlocks feeds the buffer in 16-byte chunks whenever the buffer would overflow, and
 * whenever finish, finishFrom or doFinal completes the MAC.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacWrapper implements KeyedHasher {
    public String algorithm;
    public ByteArrayOutputStream buffer;
    public Mac mac;
    public int macLength;

    public HmacWrapper(String algorithm) {
        this.algorithm = algorithm;
        this.buffer = new ByteArrayOutputStream(4096);

        try {
            this.mac = Mac.getInstance(algorithm);
            this.macLength = this.mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name fails in the constructor as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public byte[] finish() {
        return this.finishFrom(0);
    }

    /**
     * Drops the last excludedTail buffered bytes from the MAC. For example, with 20 bytes buffered
     * and excludedTail 4, only 16 are fed. The buffer is reset either way, so the dropped bytes
     * are lost.
     */
    public byte[] finishFrom(int excludedTail) {
        if (this.buffer.size() > 0) {
            this.flushBlocks(excludedTail);
        }

        return this.mac.doFinal();
    }

    @Override
    public byte[] doFinal(byte[] input) {
        if (this.buffer.size() > 0) {
            this.flushBlocks(0);
        }

        return this.mac.doFinal(input);
    }

    @Override
    public int getMacLength() {
        return this.macLength;
    }

    // feeds the buffered bytes, minus the last excludedTail ones, to the MAC in 16-byte chunks
    public final void flushBlocks(int excludedTail) {
        byte[] bytes = this.buffer.toByteArray();
        int length = bytes.length - excludedTail;

        for(int offset = 0; offset < length; offset += 16) {
            int chunkSize;
            if (offset + 16 <= length) {
                chunkSize = 16;
            } else {
                chunkSize = length - offset;
            }

            this.mac.update(bytes, offset, chunkSize);
        }

        this.buffer.reset();
    }

    public void update(byte[] input, int offset, int length) {
        try {
            // Flushing first keeps the buffer at 4096 bytes or fewer, unless a single call writes
            // more than that on its own.
            if (this.buffer.size() + length > 4096) {
                this.flushBlocks(0);
            }

            this.buffer.write(input, offset, length);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void init(byte[] key) {
        try {
            this.mac.init(new SecretKeySpec(key, this.algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }
}
