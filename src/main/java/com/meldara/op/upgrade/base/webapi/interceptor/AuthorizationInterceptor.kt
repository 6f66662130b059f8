/*
 * Adds an Authorization header built from tokenType, a space and token to each request, overriding
 * modifyRequest of the base log interceptor and setting body-level logging.
 */
package com.meldara.op.upgrade.base.webapi.interceptor

import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.Interceptor
import okhttp3.Request

class AuthorizationInterceptor : UpgradeBaseApiLogInterceptor {

    private var tokenType: String? = ""
    private var token: String? = ""

    constructor() : this("", "")

    /**
     * The one-argument form uses type Bearer, so token abc gives the header value "Bearer abc".
     */
    constructor(token: String) : this("Bearer", token)

    constructor(tokenType: String, token: String) {
        currentTag = javaClass.simpleName
        level = HttpLoggingInterceptor.Level.BODY
        this.tokenType = tokenType
        this.token = token
    }

    override fun modifyRequest(chain: Interceptor.Chain): Request {

        var request = chain.request()
        // Skips only when both parts are empty; an empty token with type Bearer still sends
        // "Bearer ".
        if (tokenType.isNullOrEmpty() && token.isNullOrEmpty()) {
            return request
        }
        request = request.newBuilder()
            .header(HEADER_TOKEN, "$tokenType $token")
            .build()
        return request
    }

    companion object {
        const val HEADER_TOKEN = "Authorization"
    }
}
