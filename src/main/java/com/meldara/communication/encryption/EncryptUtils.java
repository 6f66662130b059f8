/*
 * Decrypts Base64 text with a symmetric cipher: decrypt rejects empty input, maps the enums to JCA
 * names, then sends ECB to decryptEcb and the IV modes to decryptWithTransform. Each path builds a
 * SecretKeySpec from the key string's bytes, Base64-decodes the input with the given flags and
 * returns UTF-8 text, or an empty string on any exception.
 */
package com.meldara.communication.encryption;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具
 * <p>
 */
public class EncryptUtils {

    public static String decrypt(String cipherText, String keyRaw, String initVector, String algorithmMode, Encryption encryption, EncryptMode mode, int flags) {
        // An empty result here looks the same to callers as a failed decryption.
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(keyRaw)) {
            return "";
        }

        String algorithm = algorithmName(encryption);

        String decryptedText = "";
        switch (mode) {
            case ECB:
                decryptedText = decryptEcb(cipherText, keyRaw, algorithm, flags);
                break;
            case CBC:
            case CTR:
            case OFB:
            case CFB:
                String transform = modeName(mode);
                decryptedText = decryptWithTransform(cipherText, keyRaw, initVector, algorithmMode, algorithm, transform, flags);
                break;
            // A mode without a case leaves the empty result.
            default:
                break;
        }

        return decryptedText;
    }

    public static String decryptWithTransform(String cipherText, String keyRaw, String initVector, String paddingFormat, String algorithm, String transform, int flags) {
        if (TextUtils.isEmpty(initVector)) {
            return "";
        }
        try {
            // Key and IV bytes use the platform default charset, and their lengths must suit the
            // algorithm, e.g. a 16-byte IV for AES, or init throws and the catch returns an empty
            // string.
            byte[] keyArray = keyRaw.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(keyArray, algorithm);

            // paddingFormat takes the algorithm then the mode, so "%s/%s/PKCS7Padding" with AES
            // and CBC gives "AES/CBC/PKCS7Padding".
            String algorithmMode = String.format(paddingFormat, algorithm, transform);
            Cipher cipher = Cipher.getInstance(algorithmMode);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(initVector.getBytes()));
            // The Base64 flags must match how the ciphertext was encoded; a decode or padding
            // error ends in the catch below.
            byte[] encrypted = cipher.doFinal(Base64.decode(cipherText.getBytes("UTF-8"), flags)); // Decode
            return new String(encrypted, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String decryptEcb(String cipherText, String keyRaw, String algorithm, int flags) {
        try {
            // ECB takes no IV, so initVector is not used here and the padding is fixed to PKCS5
            // instead of coming from a format.
            String algorithmMode = String.format("%s/" + modeName(EncryptMode.ECB) + "/PKCS5Padding", algorithm);
            Cipher cipher = Cipher.getInstance(algorithmMode);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyRaw.getBytes("UTF-8"), algorithm); //设置密钥
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] encrypted = cipher.doFinal(Base64.decode(cipherText.getBytes("UTF-8"), flags)); // Decode
            return new String(encrypted, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String modeName(EncryptMode mode) {
        // The CBC default only applies to a constant without a case.
        String transform = "CBC";
        switch (mode) {
            case CBC:
                transform = "CBC";
                break;
            case ECB:
                transform = "ECB";
                break;
            case CTR:
                transform = "CTR";
                break;
            case OFB:
                transform = "OFB";
                break;
            case CFB:
                transform = "CFB";
                break;
        }
        return transform;
    }

    public static String algorithmName(Encryption encryption) {
        String algorithm = "AES";
        switch (encryption) {
            case AES:
                algorithm = "AES";
                break;
            case DES:
                algorithm = "DES";
                break;
            case DES3:
                // The JCA names triple DES "DESede".
                algorithm = "DESede";
                break;
        }
        return algorithm;
    }

    public static String getPaddingFormat() {
        return "%s/%s/PKCS7Padding";
    }

    public enum Encryption {
        AES,
        DES,
        DES3
    }

    public enum EncryptMode {
        ECB,
        CBC,
        CTR,
        OFB,
        CFB
    }
}
