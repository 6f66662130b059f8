package com.meldara.communication;

/**
 * #d Request interface for NMEA protocol
 */

interface INMEARequest {
    /** #f Off all unlogged messages */
    void requestUnlogAll();
    /** #f Send GSV, set rate */
    void requestGSV(int msec);
    /** #f Send GGA, set rate */
    void requestGGA(float seconds);
    /** #f Send RMC, set rate */
    void requestRMC(int msec);
    /** #f Send GST */
    void requestGST(int msec);
    /** #f Send GSA */
    void requestGSA(int msec);
    /** #f Send VTG */
    void requestVTG(float seconds);
    /** #f Send ZDA */
    void requestZDA(int msec);
}
