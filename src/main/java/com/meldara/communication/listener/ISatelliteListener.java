/*
 * Receives satellite snapshots, either grouped by satellite system type and then keyed by integer,
 * or through the deprecated flat map keyed only by integer.
 */
package com.meldara.communication.listener;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.Satellite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 卫星监听
 * <p>
 */
public interface ISatelliteListener {

    void onReceived(Map<EnumSatelliteType, Map<Integer, Satellite>> satList);

    @Deprecated
    void onReceived(ConcurrentHashMap<Integer, Satellite> satList);

}
