/*
 * Transmission callbacks: a starting length, then sizes reported while sending.
 */
package com.meldara.comm.sdk.listener;

public interface OnTcpTransmlitListener {

	void onInitTransmit(int length);

	void onTransmitting(int size);
}
