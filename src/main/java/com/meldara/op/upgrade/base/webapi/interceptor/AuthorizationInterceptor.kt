package com.meldara.op.upgrade.base.webapi.interceptor

import okhttp3.logging.HttpLoggingInterceptor
import unnamed.hf0
import unnamed.vh1

class AuthorizationInterceptor : UpgradeBaseApiLogInterceptor {

    private var tokenType: String? = ""
    private var token: String? = ""

    constructor() : this("", "")

    /**
     * A bare token gets the Bearer scheme, e.g. "Authorization: Bearer abc".
     */
    constructor(token: String) : this("Bearer", token)

    constructor(tokenType: String, token: String) {
        currentTag = javaClass.simpleName
        level = HttpLoggingInterceptor.Level.BODY
        this.tokenType = tokenType
        this.token = token
    }

    override fun modifyRequest(chain: hf0.a): vh1 {

        var request = chain.a()
        // The request is left unchanged only when both parts are empty; if just one is empty, the
        // header still goes out with a leading or trailing space.
        if (tokenType.isNullOrEmpty() && token.isNullOrEmpty()) {
            return request
        }
        request = request.g()
            .c(HEADER_TOKEN, "$tokenType $token")
            .b()
        return request
    }

    companion object {
        const val HEADER_TOKEN = "Authorization"
    }
}
