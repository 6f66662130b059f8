/*
 * Computes MD5 digests of a stream or a string and renders them as lowercase hex, two characters
 * per byte. Both methods catch failures, print the stack trace and return an empty string.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class Md5Util {
    companion object {
        @JvmField
        val TAG = Md5Util::class.java.simpleName

        @JvmStatic
        fun hashStream(inputStream: InputStream?): String {
            try {
                val md5 = MessageDigest.getInstance("md5")
                val buffer = ByteArray(8192)
                // A null stream throws here, and the catch below turns that into an empty result.
                var len: Int = inputStream!!.read(buffer)
                while (len > 0) {
                    md5.update(buffer, 0, len)
                    len = inputStream.read(buffer)
                }
                val digest = md5.digest()
                val stringBuilder = StringBuilder()
                for (b in digest) {
                    // Masking with 0xFF makes the byte unsigned: byte -1 becomes 255, giving ff,
                    // and byte 10 gives a, which is padded to 0a below.
                    var hex = Integer.toHexString(0xFF and b.toInt())
                    if (hex.length == 1) {
                        hex = "0$hex"
                    }
                    stringBuilder.append(hex)
                }
                return stringBuilder.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The stream is closed on every path, so the caller hands over ownership of it.
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return ""
        }

        @JvmStatic
        fun hashText(text: String): String {
            val md5: MessageDigest
            try {
                md5 = MessageDigest.getInstance("md5")
                // The text is encoded as UTF-8, so the hash depends on that encoding.
                val bytes = md5.digest(text.toByteArray())
                val stringBuilder = StringBuilder()
                for (b in bytes) {
                    var hex = Integer.toHexString(0xFF and b.toInt())
                    if (hex.length == 1) {
                        hex = "0$hex"
                    }
                    stringBuilder.append(hex)
                }
                return stringBuilder.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

            return ""
        }
    }
}
