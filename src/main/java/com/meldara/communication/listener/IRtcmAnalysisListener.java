/*
 * Receives projection and transformation parameters taken from RTCM 1021 messages, with one
 * callback for each kind of parameter.
 */
package com.meldara.communication.listener;

import com.meldara.communication.object.RtcmProjectionPara;
import com.meldara.communication.object.RtcmTransPara;

/**
 * RTCM 1021信息分析回调接口
 * <p>
 */
public interface IRtcmAnalysisListener {

    void updateProjectionPara(RtcmProjectionPara projectionPara);

    void updateTransPara(RtcmTransPara rtcmTransPara);
}
