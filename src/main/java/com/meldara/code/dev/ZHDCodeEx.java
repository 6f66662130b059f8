/*
 * Pairs an int revalue with a ZHDCode, printed together by toString.
 */
package com.meldara.code.dev;

public class ZHDCodeEx {
    public int revalue;
    public ZHDCode zhdcode;

    @Override
    public String toString() {
        return "ZHDCodeEx{revalue=" + revalue + ", zhdcode=" + zhdcode + "}";
    }
}
