/*
 * Holds the host and port of the open API and of the OSS correction stream. The values are fixed
 * at construction and not checked.
 */
package com.melvelia.sdk.configs;

/**
 * The hosts the SDK talks to: the open API and the correction stream (OSS).
 */
public class ServerInfo {
    private final String openApiHost;
    private final int openApiPort;
    private final String ossHost;
    private final int ossPort;

    /**
     * No validation is done here: a null host or any port number is stored as given.
     */
    public ServerInfo(String openApiHost, int openApiPort, String ossHost, int ossPort) {
        this.openApiHost = openApiHost;
        this.openApiPort = openApiPort;
        this.ossHost = ossHost;
        this.ossPort = ossPort;
    }

    public String getOpenApiHost() {
        return openApiHost;
    }

    public int getOpenApiPort() {
        return openApiPort;
    }

    public String getOssHost() {
        return ossHost;
    }

    public int getOssPort() {
        return ossPort;
    }
}
