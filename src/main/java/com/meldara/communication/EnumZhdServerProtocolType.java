/*
 * Names the server protocol message kinds, each carrying a fixed integer code that getCode
 * returns.
 */
package com.meldara.communication;

public enum EnumZhdServerProtocolType {
    Bind(1312),
    Login(1313),
    Query(1314);

    public int code;

    public int getCode() {
        return code;
    }

    EnumZhdServerProtocolType(int code) {
        this.code = code;
    }

}
