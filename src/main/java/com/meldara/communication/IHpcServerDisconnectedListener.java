/*
 * Single callback to signal that the server connection was lost.
 */
package com.meldara.communication;

interface IHpcServerDisconnectedListener {
    void onServerDisConnected();
}
