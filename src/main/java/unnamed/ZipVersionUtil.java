/*
 * Computes zip header version fields from a ZipParameters object using zip4j header enums.
 * versionMadeBy packs a specification-version byte and a host-system byte into an int, and
 * versionNeededToExtract chooses one required version from the parameters.
 */
package unnamed;

import net.lingala.zip4j.headers.VersionMadeBy;
import net.lingala.zip4j.headers.VersionNeededToExtract;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipVersionUtil {

    /**
     * Byte 0 holds the specification version and byte 1 the host system: WINDOWS only on Windows
     * when t() is false, UNIX otherwise; zipDataWriter.bytesToInt combines them starting at offset
     * 0.
     */
    public static int versionMadeBy(ZipParameters zipParameters, ZipDataWriter zipDataWriter) {
        byte[] data = new byte[]{VersionMadeBy.SPECIFICATION_VERSION.a(), 0};
        if (PlatformUtil.isWindows() && !zipParameters.t()) {
            data[1] = VersionMadeBy.WINDOWS.a();
        } else {
            data[1] = VersionMadeBy.UNIX.a();
        }

        return zipDataWriter.bytesToInt(data, 0);
    }

    /**
     * Checks run in order and each later match overwrites the earlier choice, so AES_ENCRYPTED
     * wins over ZIP_64_FORMAT, which wins over DEFLATE_COMPRESSED.
     */
    public static VersionNeededToExtract versionNeededToExtract(ZipParameters zipParameters) {
        VersionNeededToExtract versionNeededToExtract = VersionNeededToExtract.DEFAULT;
        if (zipParameters.d() == CompressionMethod.DEFLATE) {
            versionNeededToExtract = VersionNeededToExtract.DEFLATE_COMPRESSED;
        }

        // The threshold is the largest unsigned 32-bit value, 4294967295.
        if (zipParameters.h() > 0xFFFFFFFFL) {
            versionNeededToExtract = VersionNeededToExtract.ZIP_64_FORMAT;
        }

        if (zipParameters.o() && zipParameters.f().equals(EncryptionMethod.AES)) {
            versionNeededToExtract = VersionNeededToExtract.AES_ENCRYPTED;
        }

        return versionNeededToExtract;
    }

}
