/*
 * Callback told of an exception; it carries no details.
 */
package com.torbetra.bluetooth;

public interface OnExceptionListener {
	void onException();
}
