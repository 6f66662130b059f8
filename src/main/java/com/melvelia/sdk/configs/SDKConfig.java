/*
 * Gathers what the SDK needs at start-up (account, result callback, optional log, OSS and server
 * settings, DNS server, a public key, an output format and the looper) through a nested builder.
 * build() insists only on the account and the callback; every other value may stay null. The
 * config keeps the builder itself and its getters read its fields, so later setter calls on that
 * builder show through the config.
 */
package com.melvelia.sdk.configs;

import android.os.Looper;

import com.melvelia.sdk.core.IRtcmSDKCallback;
import com.melvelia.sdk.types.BdsFormat;

/**
 * SDK配置类
 */
public class SDKConfig {

    public static Builder builder() {
        return new Builder();
    }

    public final static class Builder {
        private IRtcmSDKCallback callback;    // SDK回调封装类
        private AccountInfo accountInfo;      // 用户账号
        private LogConfig logConfig;          // 日志配置(可不填)
        private OssConfig ossConfig;          // OSS配置(可不填)
        private ServerInfo serverInfo;        // 服务器配置(可不填)
        private String dnsServer;             // DnsServer
        private String starxPublicKey;
        private BdsFormat bdsFormat;
        /**
         * Set when the builder is created, so a config uses the main thread's looper unless
         * setLooper is given another one.
         */
        private Looper mLooper = Looper.getMainLooper();             // 默认使用主线程looper

        private Builder() {
        }

        /**
         * The account is checked before the callback, so when both are missing the message names
         * the account.
         */
        public SDKConfig build() {
            if (accountInfo == null) {
                throw new RuntimeException("Account Info must be set!");
            }

            if (callback == null) {
                throw new RuntimeException("Rtcm sdk callback must be set!");
            }
            return new SDKConfig(this);
        }

        public Builder setAccountInfo(AccountInfo info) {
            this.accountInfo = info;
            return this;
        }

        public Builder setBdsFormat(BdsFormat format) {
            this.bdsFormat = format;
            return this;
        }

        public Builder setDnsServer(String dnsServer) {
            this.dnsServer = dnsServer;
            return this;
        }

        public Builder setLogConfig(LogConfig logConfig) {
            this.logConfig = logConfig;
            return this;
        }

        public Builder setLooper(Looper looper){
            // A null looper is ignored and the earlier one kept, so getLooper returns the default
            // rather than null after setLooper(null).
            if(looper != null){
                this.mLooper = looper;
            }

            return this;
        }

        public Builder setOssConfig(OssConfig ossConfig) {
            this.ossConfig = ossConfig;
            return this;
        }

        public Builder setRtcmSDKCallback(IRtcmSDKCallback rtcmSdkCallback) {
            this.callback = rtcmSdkCallback;
            return this;
        }

        public Builder setServerInfo(ServerInfo serverInfo) {
            this.serverInfo = serverInfo;
            return this;
        }

        public Builder setStarxPublicKey(String starxPublicKey) {
            this.starxPublicKey = starxPublicKey;
            return this;
        }
    }

    /**
     * The same builder object that build() was called on, not a copy.
     */
    private Builder builder;

    private SDKConfig(Builder builder) {
        this.builder = builder;
    }


    public AccountInfo getAccountInfo() {
        return builder.accountInfo;
    }

    public BdsFormat getBdsFormat() {
        return builder.bdsFormat;
    }

    public String getDnsServer() {
        return builder.dnsServer;
    }

    public LogConfig getLogConfig() {
        return builder.logConfig;
    }

    public Looper getLooper(){
        return builder.mLooper;
    }

    public OssConfig getOssConfig() {
        return builder.ossConfig;
    }

    public IRtcmSDKCallback getRtcmSDKCallback() {
        return builder.callback;
    }

    public ServerInfo getServerInfo() {
        return builder.serverInfo;
    }

    public String getStarxPublicKey() {
        return builder.starxPublicKey;
    }
}
