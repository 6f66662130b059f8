package unnamed;

import java.io.IOException;

/**
 * Cipher stream whose cipher is set up from a 12-byte header read from the stream
 */
public class AesZipOutputStream extends CipherStreamBase<ZipCipherEngine> {
    public AesZipOutputStream(
            ZipEntryStream parameters,
            ZipFileHeader compression,
            char[] password,
            int level,
            boolean inflater) throws IOException {
        super(parameters, compression, password, level, inflater);
    }

    @Override
    public ZipCipherEngine createCipher(
            ZipFileHeader compression,
            char[] password,
            boolean inflater)
            throws IOException {
        // Must run before the engine is built, because the engine needs the nonce; this consumes
        // the stream's first 12 bytes.
        byte[] nonce = readNonce();
        // Keyed from the password together with the entry's CRC, modification time and nonce;
        // inflater is passed through.
        ZipCipherEngine engine = new ZipCipherEngine(
                password, compression.getCrc(),
                compression.getLastModifiedTime(),
                nonce,
                inflater);
        return engine;
    }

    /**
     * Reads the 12-byte header from the stream.
     */
    public final byte[] readNonce() throws IOException {
        // The length stays fixed at 12, the size of the header this class reads.
        byte[] iv = new byte[12];
        readRaw(iv);

        return iv;
    }

}
