/*
 * Four connection states: none, connecting, connected and reconnecting.
 */
package com.meldara.communication.object;

public enum EnumConnectStatus {
    NO_CONNECT,
    CONNECTING,
    CONNECTED,
    RECONNECTING
}
