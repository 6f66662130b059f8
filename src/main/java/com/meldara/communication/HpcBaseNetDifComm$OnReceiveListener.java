/*
 * Declares one callback that hands a block of received bytes to its listener.
 */
package com.meldara.communication;

/*端口已的流数据通知*/
public interface HpcBaseNetDifComm$OnReceiveListener
{
    void onReceive(byte[] bytes);
}
