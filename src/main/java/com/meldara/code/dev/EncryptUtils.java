/*
 * Symmetric string encryption and decryption over the JCA Cipher API, plus hex and key helpers.
 * The public entry points reject an empty text or key, turn the algorithm enum into a JCA name,
 * then send ECB to a key-only path and the other modes to a path that also needs an IV. Ciphertext
 * travels as Android Base64 text, and any exception thrown inside a cipher path's try block is
 * printed and turned into an empty string.
 */
package com.meldara.code.dev;

import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class EncryptUtils {

    /**
     * Block cipher modes; ECB is the only one handled without an IV.
     */
    public enum EncryptMode {
        ECB, CBC, CTR, OFB, CFB;
    }

    /**
     * DES3 is passed to the JCA as DESede; see getEncryption.
     */
    public enum Encryption {
        AES, DES, DES3;
    }

    /**
     * Filled with the algorithm name, so AES gives AES/ECB/PKCS5Padding.
     */
    private static final String ECB_PKCS5PADDING = "%s/ECB/PKCS5Padding";
    /**
     * Filled with the algorithm and then the mode, so DES and CBC give DES/CBC/PKCS5Padding.
     */
    private static final String PKCS5PADDING = "%s/%s/PKCS5Padding";

    // 编码方式
    private static final String ENCODING_FORMAT = "UTF-8";

    /**
     * 将 byte 数组转化为16进制的String 。
     */

    public static String byte2Hex(byte[] b) {
        StringBuilder stmp = new StringBuilder();
        for (byte element : b) {
            // Masking with 0xFF makes the byte unsigned, so -1 becomes 255 and prints as ff
            // instead of ffffffff.
            String strHex = Integer.toHexString(element & 0xFF);
            // Values below 16 give a single digit, so 10 becomes a and is padded to 0a, which
            // keeps every byte at two characters.
            if (strHex.length() == 1) {
                stmp.append("0").append(strHex);
            } else {
                stmp.append(strHex);
            }
        }

        // The whole result is upper-cased, so the bytes {10, -1} end as 0AFF.
        return stmp.toString().toUpperCase();
    }

    /**
     * Decrypts Base64 text back to a string. An empty note or key gives an empty string before any
     * cipher work, and so does an empty iv, but only in the non-ECB modes.
     */
    public static String getAESDESDecryptResult(String note, String key, String iv, Encryption encryption, EncryptMode encryptMode) {
        if (TextUtils.isEmpty(note) || TextUtils.isEmpty(key)) {
            return "";
        }
        // A null encryption or encryptMode throws NullPointerException from a switch here, because
        // it sits outside any catch.
        String mEncryption = getEncryption(encryption);
        switch (encryptMode) {
            case CBC:
            case CFB:
            case CTR:
            case OFB:
                return getDecryptResult(note, key, iv, mEncryption, getEncryptMode(encryptMode));
            case ECB:
                return getECBDecryptResult(note, key, mEncryption);
            default:
                return "";
        }
    }

    /**
     * Mirrors getAESDESDecryptResult for encryption, with the same empty checks and mode routing,
     * and returns Base64 ciphertext.
     */
    public static String getAESDESEncryptResult(String note, String key, String iv, Encryption encryption, EncryptMode encryptMode) {
        if (TextUtils.isEmpty(note) || TextUtils.isEmpty(key)) {
            return "";
        }
        String mEncryption = getEncryption(encryption);
        switch (encryptMode) {
            case CBC:
            case CFB:
            case CTR:
            case OFB:
                return getEncryptResult(note, key, iv, mEncryption, getEncryptMode(encryptMode));
            case ECB:
                return getECBEncryptResult(note, key, mEncryption);
            default:
                return "";
        }
    }

    /**
     * The IV bytes must match the block size (16 for AES, 8 for DES and DESede), and the key
     * length must fit the algorithm (16, 24 or 32 bytes for AES). Otherwise init throws and the
     * catch returns an empty string.
     */
    private static String getDecryptResult(String note, String key, String iv, String encryption, String encryptMode) {
        if (TextUtils.isEmpty(iv))
            return "";

        Cipher cipher;
        try {
            // The key and IV use the platform default charset here, while the ECB path uses UTF-8;
            // for ASCII keys both give the same bytes.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, encryption);
            cipher = Cipher.getInstance(String.format(PKCS5PADDING, encryption, encryptMode));
            IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
            // Base64.DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts, so
            // output from the encrypt methods decodes unchanged.
            byte[] encryptedResult = cipher.doFinal(Base64.decode(note.getBytes(EncryptUtils.ENCODING_FORMAT), Base64.DEFAULT));
            return new String(encryptedResult, ENCODING_FORMAT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * ECB takes no IV, so only the key bytes feed init. A wrong key length or bad padding in the
     * ciphertext ends in the empty-string return below.
     */
    private static String getECBDecryptResult(String note, String key, String encryption) {
        try {
            Cipher cipher = Cipher.getInstance(String.format(ECB_PKCS5PADDING, encryption));
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(ENCODING_FORMAT),
                    encryption);

            cipher.init(Cipher.DECRYPT_MODE, keyspec);
            byte[] encryptedResult = cipher.doFinal(Base64.decode(note.getBytes(EncryptUtils.ENCODING_FORMAT), Base64.DEFAULT));

            return new String(encryptedResult, ENCODING_FORMAT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getECBEncryptResult(String note, String key, String encryption) {
        try {
            Cipher cipher = Cipher.getInstance(String.format(ECB_PKCS5PADDING, encryption));
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(ENCODING_FORMAT),
                    encryption);

            cipher.init(Cipher.ENCRYPT_MODE, keyspec);
            byte[] encryptedResult = cipher.doFinal(note.getBytes(ENCODING_FORMAT));
            // With Base64.DEFAULT the text is wrapped into lines and ends with a newline.
            return Base64.encodeToString(encryptedResult, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getEncodingFormat() {
        return ENCODING_FORMAT;
    }

    /**
     * Turns the mode constant into the mode segment of the transformation string, one JCA mode
     * name per constant.
     */
    private static String getEncryptMode(EncryptMode encryptMode){
        String result;
        switch (encryptMode){
            case ECB:
                result = "ECB";
                break;
            case CBC:
                result = "CBC";
                break;
            case CTR:
                result = "CTR";
                break;
            case OFB:
                result = "OFB";
                break;
            case CFB:
                result = "CFB";
                break;
            default:
                result = "CBC";
                break;
        }
        return result;
    }

    /**
     * Follows the same IV and key-length rules as getDecryptResult. The plaintext is turned into
     * bytes with the platform default charset before encryption.
     */
    private static String getEncryptResult(String note, String key, String iv, String encryption, String encryptMode) {
        if (TextUtils.isEmpty(iv))
            return "";

        Cipher cipher;
        try {
            byte[] raw = key.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(raw, encryption);

            cipher = Cipher.getInstance(String.format(PKCS5PADDING, encryption, encryptMode));// "算法/模式/补码方式"

            IvParameterSpec ivParam = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParam);

            byte[] encryptedResult = cipher.doFinal(note.getBytes());

            return Base64.encodeToString(encryptedResult, Base64.DEFAULT); // 此处使用BASE64做转码。

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps the enum to a JCA algorithm name, and AES takes the default branch.
     */
    private static String getEncryption(Encryption encryption) {
        String result;
        switch (encryption) {
            case DES:
                result = "DES";
                break;
            case DES3:
                result = "DESede";
                break;
            default:
                result = "AES";
                break;
        }
        return result;
    }

    /**
     * 将String 16进制数据转化为 byte 数组。
     */

    public static byte[] hex2byte(String hex) {
        // A null or odd-length input returns null instead of throwing.
        if (hex == null) {
            return null;
        }
        int len = hex.length();
        if ((len % 2) == 1) {
            return null;
        }
        byte[] b = new byte[len / 2];
        for (int i = 0; i != len / 2; i++) {
            // Each pair of characters is parsed in base 16 and narrowed to a byte, so 0AFF gives
            // {10, -1}. A non-hex pair throws NumberFormatException.
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }

        return b;
    }

    /**
     * 按指定算法和长度生成密钥。
     *
     * @param size      密钥长度
     * @param algorithm 算法名称
     * @return 生成的字节数组
     * @throws NoSuchAlgorithmException 异常
     */

    public static byte[] initKey(int size, String algorithm)
            throws NoSuchAlgorithmException {

        // An unknown algorithm name throws NoSuchAlgorithmException, and init throws for a size
        // the algorithm rejects; AES takes 128, 192 or 256.
        KeyGenerator kg = KeyGenerator.getInstance(algorithm);

        kg.init(size);

        SecretKey secretKey = kg.generateKey();

        // Returns the raw encoded key, so AES at 128 bits gives 16 bytes.
        return secretKey.getEncoded();
    }
}
