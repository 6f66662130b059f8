/*
 * Declares one callback that reports a network connection state to its listener.
 */
package com.meldara.communication;

import com.meldara.communication.object.HpcNetConnectState;

/*网络连接状态*/
public interface HpcBaseNetDifComm$OnServerConnectingListener
{
    void OnServerConnecting(HpcNetConnectState state);
}
