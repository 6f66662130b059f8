package com.torbetra.model;

/**
 * How the handheld reaches its receiver.
 */
public enum CommType {
	Bluetooth, Uart
}
