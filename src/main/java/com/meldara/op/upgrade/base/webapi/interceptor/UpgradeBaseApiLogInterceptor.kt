package com.meldara.op.upgrade.base.webapi.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Base of the operation platform's interceptors: a subclass changes the request (modifyRequest)
 * and the response (modifyResponse); the exchange is logged under currentTag at the given level.
 */
open class UpgradeBaseApiLogInterceptor @JvmOverloads constructor(
    var level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
) : Interceptor {

    var currentTag: String = javaClass.simpleName

    open fun modifyRequest(chain: Interceptor.Chain): Request {
        return chain.request()
    }

    open fun modifyResponse(response: Response): Response {
        return response
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = modifyRequest(chain)
        val logger = HttpLoggingInterceptor { message -> Log.d(currentTag, message) }
        logger.level = level
        return modifyResponse(logger.intercept(RequestChain(chain, request)))
    }

    /**
     * The chain as the logger sees it: the changed request goes on to the next interceptor.
     */
    private class RequestChain(private val chain: Interceptor.Chain, private val request: Request) : Interceptor.Chain by chain {
        override fun request(): Request = request
    }
}
