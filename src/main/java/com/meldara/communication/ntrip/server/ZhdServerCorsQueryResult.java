package com.meldara.communication.ntrip.server;

/**
 * Reply of the differential server to a CORS query. code is the result (above 0: an account was
 * granted); corsType says which service (EnumZhdServerCorsType) the account is for. Each service
 * reads the same fields under its own names: the device id is also the CMCC mount point, the
 * server field ("host:port") the NTRIP caster, the extra mount point the caster's table entry, and
 * the extra keys the QianXun key and secret.
 */
public class ZhdServerCorsQueryResult {
    public final int code;
    public final int length;
    public final String expireDate;
    public final int corsType;
    public final String deviceId;
    public final String username;
    public final String password;
    public final String serverHost;
    public final String mountPoint;
    public final int extraKeyLength1;
    public final int extraKeyLength2;
    public final String extraKey1;
    public final String extraKey2;

    public ZhdServerCorsQueryResult(int code, int length, String expireDate, int corsType, String deviceId,
                                    String username, String password, String serverHost, String mountPoint,
                                    int extraKeyLength1, int extraKeyLength2, String extraKey1, String extraKey2) {
        this.code = code;
        this.length = length;
        this.expireDate = expireDate;
        this.corsType = corsType;
        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
        this.serverHost = serverHost;
        this.mountPoint = mountPoint;
        this.extraKeyLength1 = extraKeyLength1;
        this.extraKeyLength2 = extraKeyLength2;
        this.extraKey1 = extraKey1;
        this.extraKey2 = extraKey2;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return code;
    }

    public int getCorsType() {
        return corsType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNtripMountPoint() {
        return deviceId;
    }

    public String getUsername() {
        return username;
    }

    public String getNtripUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getNtripPassword() {
        return password;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getNtripServer() {
        return serverHost;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public String getNtripTable() {
        return mountPoint;
    }

    public String getQxwzAccessKey() {
        return extraKey1;
    }

    public String getQxwzAccessSecret() {
        return extraKey2;
    }
}
