/*
 * Callback given a boolean flag from a mainframe read.
 */
package com.torbetra.bluetooth;

public interface OnReadMainframeListener {
	void OnReadMainframe(boolean flag);
}
