package com.meldara.communication.ntrip;

/**
 * State of a CORS client's link to its caster, as passed to ICorsDataListener.onStatusChange.
 */
public enum EnumConnStatus {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting,
    Error
}
