/*
 * Thin AES-CBC entry points that forward to EncryptUtils.decrypt; the short form fixes the PKCS7
 * padding format and Base64 decoding without line wrapping.
 */
package com.meldara.communication.encryption;

import android.util.Base64;

/**
 * AES CBC解密工具
 * <p>
 */
public class AesCbcDecryptor {

    public static String decrypt(String cipherText, String keyRaw, String initVector, String algorithmMode, int flags) {
        return EncryptUtils.decrypt(cipherText, keyRaw, initVector, algorithmMode, EncryptUtils.Encryption.AES, EncryptUtils.EncryptMode.CBC, flags);
    }

    /**
     * Yields an empty string on empty input or any decryption failure, as the underlying call
     * does.
     */
    public static String decryptWithDefaultPadding(String cipherText, String keyRaw, String initVector) {
        return decrypt(cipherText, keyRaw, initVector, EncryptUtils.getPaddingFormat(), Base64.NO_WRAP);
    }
}
