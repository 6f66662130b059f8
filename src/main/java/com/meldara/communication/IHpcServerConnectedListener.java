/*
 * Single callback to signal that a server connection was established.
 */
package com.meldara.communication;

interface IHpcServerConnectedListener {
    void OnServerConnected();
}
