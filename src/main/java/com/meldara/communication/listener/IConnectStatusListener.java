package com.meldara.communication.listener;

import com.meldara.communication.object.EnumConnectStatus;

/**
 * Told of each change of a connection status (receiver, differential link, work status).
 */
public interface IConnectStatusListener {

    void onChanged(EnumConnectStatus status);
}
