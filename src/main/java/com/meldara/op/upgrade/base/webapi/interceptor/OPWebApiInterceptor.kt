/*
 * When the stored token is non-empty, sets a header named token to it on each request; responses
 * go to the base class unchanged.
 */
package com.meldara.op.upgrade.base.webapi.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.Request

/**
 * OP请求拦截器
 *
 * @property token Token值
 */
class OPWebApiInterceptor(private var token: String) : UpgradeBaseApiLogInterceptor() {

    init {
        currentTag = javaClass.simpleName
    }

    companion object {
        const val HEADER_TOKEN = "token"
    }

    /* 修改请求:auth */
    override fun modifyRequest(chain: Interceptor.Chain): Request {

        var request = chain.request()
        // An empty token leaves the request as it is; header() replaces any earlier token header.
        if (token.isNotEmpty()) {
            request = request.newBuilder()
                .header(HEADER_TOKEN, token)
                .build()
        }
        return request
    }

    /* 修改响应 */
    override fun modifyResponse(response: Response): Response {
        return super.modifyResponse(response)
    }
}
