package com.meldara.communication;

/**
 * The link state the rangefinder connection keeps: Normal while the link is up or closed on
 * purpose, ReConnect while a lost link is being opened again.
 */
public enum ConnectState {
    Normal,
    ReConnect
}
