package com.torbetra.model;

/**
 * State of the Bluetooth link to the receiver.
 */
public enum BtConnectStatus {
	Connected, Disconnected, ReConnecting, ReConnectSuc
}
