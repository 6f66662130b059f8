/*
 * Compresses a string to Base64 text and back. zipString deflates the UTF-8 bytes at best
 * compression in the zlib format and Base64-encodes them. unzipString reverses both steps and
 * returns null for input it cannot fully inflate.
 */
package com.meldara.gnsstools.utils;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflateUtils {

    public static String unzipString(String str) {
        byte[] data = Base64.decodeBase64(str);
        Inflater decompresser = new Inflater();
        decompresser.setInput(data);
        byte[] buf = new byte[512];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        try {
            while (!decompresser.finished()) {
                // Output arrives in chunks of up to 512 bytes until the end of the stream is
                // reached.
                int count = decompresser.inflate(buf);
                // truncated or dictionary-bound input would otherwise loop forever
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, count);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
            return null;
        }finally {
            // Runs on every path, including the early returns, to free the Inflater's native
            // memory.
            decompresser.end();
        }

        try {
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String zipString(String str) {
        Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION);
        compresser.setInput(str.getBytes(StandardCharsets.UTF_8));
        // finish marks the input as complete, so deflate writes the trailer and finished
        // eventually becomes true.
        compresser.finish();
        byte[] buf = new byte[512];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        while (!compresser.finished()) {
            int count = compresser.deflate(buf);
            out.write(buf, 0, count);
        }
        compresser.end();

        byte[] data = out.toByteArray();
        return Base64.encodeBase64String(data);
    }

}
