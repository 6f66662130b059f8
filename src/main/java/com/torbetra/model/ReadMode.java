package com.torbetra.model;

/**
 * How the read loop treats the link: read normally, reconnect, or pause.
 */
public enum ReadMode {
	Normal, ReConnect, PAUSE
}
