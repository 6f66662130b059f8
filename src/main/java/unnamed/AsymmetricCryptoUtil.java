/*
 * Static helpers that pass input to a Hutool AsymmetricEncryptor with a chosen KeyType and return
 * the ciphertext either as raw bytes or as Base64, hex or BCD text. Strings are turned into bytes
 * by UTF-8, a Charset or a charset name. Streams are read either by the helper or by the
 * encryptor. No state is shared, so the methods are independent.
 */
package unnamed;

import cn.hutool.core.codec.BCD;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.asymmetric.AsymmetricEncryptor;
import cn.hutool.crypto.asymmetric.KeyType;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 非对称加密的便捷封装 结果可为 byte[]、base64、bcd 或 hex
 */
public final class AsymmetricCryptoUtil {
    // target input = inputStream|str|str with charset|byte[]

    /// stream 直接返回byte[]
    public static byte[] encryptStreamToBytes(AsymmetricEncryptor encryptor, InputStream in, KeyType keyType) {
        // The whole stream is read into memory with IoUtil.readBytes before encryption, so input
        // size is limited by available heap.
        return encryptor.encrypt(IoUtil.readBytes(in), keyType);
    }

    /// str default: UTF-8
    public static byte[] encryptStringToBytes(AsymmetricEncryptor encryptor, String in, KeyType keyType) {
        return encryptor.encrypt(CharSequenceUtil.utf8Bytes(in), keyType);
    }

    /**
     * The charset is looked up by name, so an unknown name fails before anything is encrypted.
     */
    public static byte[] encryptStringToBytesWithCharsetName(AsymmetricEncryptor encryptor, String in, String charsetName, KeyType keyType) {
        return encryptor.encrypt(CharSequenceUtil.bytes(in, charsetName), keyType);
    }

    public static byte[] encryptStringToBytesWithCharset(AsymmetricEncryptor encryptor, String in, Charset charset, KeyType keyType) {
        return encryptor.encrypt(CharSequenceUtil.bytes(in, charset), keyType);
    }

    /// stream 使用base64/hex编码
    public static String encryptStreamToBase64(AsymmetricEncryptor encryptor, InputStream in, KeyType keyType) {
        // Unlike encryptStreamToBytes, the stream is handed to the encryptor itself to read; only
        // the resulting bytes are Base64 encoded.
        return Base64.encode(encryptor.encrypt(in, keyType));
    }

    /// str default: UTF-8 & base64
    public static String encryptStringToBase64(AsymmetricEncryptor encryptor, String in, KeyType keyType) {
        return Base64.encode(encryptor.encrypt(in, keyType));
    }

    public static String encryptStringToBase64WithCharset(AsymmetricEncryptor encryptor, String in, Charset charset, KeyType keyType) {
        return Base64.encode(encryptor.encrypt(in, charset, keyType));
    }

    /// byte[] base64
    public static String encryptBytesToBase64(AsymmetricEncryptor encryptor, byte[] in, KeyType keyType) {
        return Base64.encode(encryptor.encrypt(in, keyType));
    }

    /// str bcd
    @Deprecated
    public static String encryptStringToBcd(AsymmetricEncryptor encryptor, String in, KeyType keyType) {
        // The BCD text is produced by the encryptor's own encryptBcd, with UTF-8 fixed as the
        // string charset.
        return encryptor.encryptBcd(in, keyType, CharsetUtil.CHARSET_UTF_8);
    }

    @Deprecated
    public static String encryptStringToBcdWithCharset(AsymmetricEncryptor encryptor, String in, KeyType keyType, Charset charset) {
        // Here the ciphertext bytes are converted with BCD.bcdToStr rather than through
        // encryptBcd, so the caller's charset only affects how the input string is turned into
        // bytes.
        return BCD.bcdToStr(encryptor.encrypt(in, charset, keyType));
    }

    /// stream hex
    public static String encryptStreamToHex(AsymmetricEncryptor encryptor, InputStream in, KeyType keyType) {
        // The hex text is the lowercase-or-uppercase form chosen by HexUtil.encodeHexStr's
        // default, two characters per ciphertext byte.
        return HexUtil.encodeHexStr(encryptor.encrypt(in, keyType));
    }

    /// str hex
    public static String encryptStringToHex(AsymmetricEncryptor encryptor, String in, KeyType keyType) {
        return HexUtil.encodeHexStr(encryptor.encrypt(in, keyType));
    }

    public static String encryptStringToHexWithCharset(AsymmetricEncryptor encryptor, String in, Charset charset, KeyType keyType) {
        return HexUtil.encodeHexStr(encryptor.encrypt(in, charset, keyType));
    }

    /// byte[] hex
    public static String encryptBytesToHex(AsymmetricEncryptor encryptor, byte[] in, KeyType keyType) {
        return HexUtil.encodeHexStr(encryptor.encrypt(in, keyType));
    }
}
