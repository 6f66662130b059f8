/*
 * Callback reporting whether a network connection attempt succeeded.
 */
package com.meldara.communication;

interface INetConnect{
    void onNetConnected(boolean success);
}
