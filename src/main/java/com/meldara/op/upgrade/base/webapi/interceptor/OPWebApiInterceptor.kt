package com.meldara.op.upgrade.base.webapi.interceptor

import unnamed.hf0
import unnamed.ri1
import unnamed.vh1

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
    override fun modifyRequest(chain: hf0.a): vh1 {

        var request = chain.a()
        // An empty token sends the request unchanged; otherwise the raw token is sent in the
        // "token" header with no scheme prefix.
        if (token.isNotEmpty()) {
            request = request.g()
                .c(HEADER_TOKEN, token)
                .b()
        }
        return request
    }

    /* 修改响应 */
    override fun modifyResponse(response: ri1): ri1 {
        val responseDefault = super.modifyResponse(response)
        return responseDefault
    }
}
