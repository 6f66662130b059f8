/*
 * Callback for a changed base position and an updated base status code.
 */
package com.meldara.communication;

interface IBaseCheckListener {
    void onBasePosChanged(BLH newPos);
    void onBaseDifUpdated(int newStatus);
}
