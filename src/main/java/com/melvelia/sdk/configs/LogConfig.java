/*
 * Holds the logging settings for the SDK, built in one pass through a nested builder that collects
 * level, type, file counts, file sizes and path and checks them in build(). The finished config
 * keeps a reference to that same builder, and each getter reads straight from its fields, so
 * setter calls made on the builder after build() change what the config returns. Only build()
 * creates a config, because the constructor is private.
 */
package com.melvelia.sdk.configs;

import com.melvelia.sdk.types.LogType;

/**
 * 日志配置类
 */
public class LogConfig {

    /**
     * Each call returns a fresh builder whose numeric fields start at 0 and whose path starts as
     * null.
     */
    public static Builder builder() {
        return new Builder();
    }

    public final static class Builder {
        /**
         * 日志等级
         */
        private int logLevel;

        /**
         * 日志类型
         */
        private int logType;

        /**
         * 日志文件个数
         */
        private int fileNum;

        /**
         * 日志文件大小
         */
        private int fileSize;

        /**
         * 核心日志文件个数
         */
        private int coreFileNum;

        /**
         * 核心日志文件大小
         */
        private int coreFileSize;

        /**
         * 日志文件路径
         */
        private String logPath;

        private Builder() {
        }

        public LogConfig build() {
            // The type must be greater than the NONE value and no greater than the ALL value of
            // LogType; any other value falls through to the throw at the end.
            if (logType > LogType.QXWZ_SDK_LOG_TYPE_NONE.getValue() && logType <= LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()) {
                // File output, alone or as part of ALL, needs a path, so a null path fails here;
                // the other accepted types may leave the path null.
                if (logType == LogType.QXWZ_SDK_LOG_TYPE_FILE.getValue() || logType == LogType.QXWZ_SDK_LOG_TYPE_ALL.getValue()) {
                    if (logPath == null)
                        throw new RuntimeException("log path must be set!");
                }
                // Level, file counts and sizes are not checked, so any left unset reach the config
                // as 0.
                return new LogConfig(this);
            }
            throw new RuntimeException("log type is invalid");
        }

        public Builder setCoreFileNum(int coreFileNum) {
            this.coreFileNum = coreFileNum;
            return this;
        }

        public Builder setCoreFileSize(int coreFileSize) {
            this.coreFileSize = coreFileSize;
            return this;
        }

        public Builder setFileNum(int fileNum) {
            this.fileNum = fileNum;
            return this;
        }

        public Builder setFileSize(int fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public Builder setLogType(int logType) {
            this.logType = logType;
            return this;
        }
    }

    /**
     * The builder object itself, not a copy; every getter below reads from it.
     */
    private Builder builder;

    private LogConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns the live builder, so whoever holds it can change this config's values.
     */
    public Builder getBuilder() {
        return builder;
    }

    public int getCoreFileNum() {
        return builder.coreFileNum;
    }

    public int getCoreFileSize() {
        return builder.coreFileSize;
    }

    public int getFileNum() {
        return builder.fileNum;
    }

    public int getFileSize() {
        return builder.fileSize;
    }

    public int getLogLevel() {
        return builder.logLevel;
    }

    public String getLogPath() {
        return builder.logPath;
    }

    public int getLogType() {
        return builder.logType;
    }
}
