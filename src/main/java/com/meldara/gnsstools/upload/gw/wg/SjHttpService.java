/*
 * Retrofit interface with two JSON POST calls, one for device authentication and one for sending a
 * command. Each returns an RxJava Observable of its response body.
 */
package com.meldara.gnsstools.upload.gw.wg;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SjHttpService {

    @POST("/v2/iot/devices/direct/auth")
    Observable<SjAuthResponse> getAuthInfo(@Body SjAuthRequest<SjAuthRequestModel> bean);

    /**
     * 发送命令
     */
    @POST("/iot/v1/command")
    Observable<SjPlatformResponse<SjPlatformCommonMsg>> sendCommand(@Body SjPlatformRequest<SjPlatformTtsInfo> bean);
}
