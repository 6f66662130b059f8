/*
 * Auth reply typed to SjAuthResponseModel; success means code is exactly "2000".
 */
package com.meldara.gnsstools.upload.gw.wg

class SjAuthResponse : SjHttpResponse<SjAuthResponseModel>() {

    fun isSuccess(): Boolean = "2000" == code

}
