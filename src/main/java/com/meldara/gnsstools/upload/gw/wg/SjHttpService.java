package com.meldara.gnsstools.upload.gw.wg;

import unnamed.ez0;
import unnamed.s11;
import unnamed.sg;

/**
 * The auth path sits under /v2 while the command path sits under /v1; keep them distinct.
 */
public interface SjHttpService {

    @s11("/v2/iot/devices/direct/auth")
    ez0<SjAuthResponse> getAuthInfo(@sg SjAuthRequest<SjAuthRequestModel> bean);

    /**
     * 发送命令
     */
    @s11("/iot/v1/command")
    ez0<SjPlatformResponse<SjPlatformCommonMsg>> sendCommand(@sg SjPlatformRequest<SjPlatformTtsInfo> bean);
}
