/*
 * Single-method callback that receives an NmeaData object on each call.
 */
package com.meldara.comm.device;

import com.meldara.comm.data.NmeaData;

public interface INmeaAnalyzeListener {
    void onNmeaAnalyze(NmeaData nmeaData);
}
