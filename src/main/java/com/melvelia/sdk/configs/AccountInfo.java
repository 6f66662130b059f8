/*
 * Holds the sign-in settings, which are filled in only through Builder. Each setter writes
 * straight into one AccountInfo instance that the builder creates. Fields left unset stay null.
 */
package com.melvelia.sdk.configs;

import com.melvelia.sdk.types.KeyType;

/**
 * The account the SDK signs in with: key type, key and secret, and the device.
 */
public class AccountInfo {
    private KeyType keyType;
    private String key;
    private String secret;
    private String deviceId;
    private String deviceType;

    /**
     * Private, so instances come only from builder().
     */
    private AccountInfo() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public KeyType getKeyType() {
        return keyType;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public static class Builder {
        /**
         * The single instance is filled in place and handed out by build.
         */
        private final AccountInfo info = new AccountInfo();

        public Builder setKeyType(KeyType keyType) {
            info.keyType = keyType;
            return this;
        }

        public Builder setKey(String key) {
            info.key = key;
            return this;
        }

        public Builder setSecret(String secret) {
            info.secret = secret;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            info.deviceId = deviceId;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            info.deviceType = deviceType;
            return this;
        }

        /**
         * Returns the same instance each time, so a setter called after build changes an object
         * already handed out.
         */
        public AccountInfo build() {
            return info;
        }
    }
}
