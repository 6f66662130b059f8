/*
 * Signs each request. It reads the device time, then signs the device number, salt and timestamp
 * through SignatureHelper. It then appends the device number, timestamp and signature as query
 * parameters. The same timestamp value goes into both the signed string and the query, so the
 * receiver can rebuild the string that was signed.
 */
package com.meldara.op.upgrade.base.webapi.interceptor

import com.meldara.tools.utils.DeviceTimeHelper
import okhttp3.Interceptor
import okhttp3.Request
import unnamed.SignatureHelper

/**
 * OP认证拦截器
 *
 * @property deviceNum 设备号
 */
class OPAuthInterceptor(private var deviceNum: String) : UpgradeBaseApiLogInterceptor() {

    init {
        currentTag = javaClass.simpleName
    }

    private val PARAMS_DEVICE_NUM = "deviceNum"
    private val PARAMS_SALT = "salt"
    private val PARAMS_TIMESTAMP = "timestamp"
    private val PARAMS_SECRET = "secret"


    /**
     * 根据设备号、时间戳生成参数签名
     */
    private fun buildAccessSignature(deviceNum: String, timeStamp: Long): String {
        // Signed string, e.g. "deviceNum=D1&salt=<TAG_PREFIX>&timestamp=1700000000000"; the salt
        // is signed but never sent in the query.
        val inputParams = "$PARAMS_DEVICE_NUM=$deviceNum&$PARAMS_SALT=${TAG_PREFIX}&$PARAMS_TIMESTAMP=${timeStamp}"
        return SignatureHelper.instance.sign(inputParams)
    }

    /* 修改请求:auth */
    override fun modifyRequest(chain: Interceptor.Chain): Request {
        val request = chain.request()

        /* 组装请求指令参数串 */
        val timeStamp = DeviceTimeHelper.instance.getDeviceTime()
        // The signature is rebuilt on every request because the timestamp is read again on each
        // call.
        val secret = buildAccessSignature(deviceNum, timeStamp)
        // addQueryParameter appends, so a URL that already carries deviceNum gets a second copy
        // rather than a replacement.
        val url = request.url
            .newBuilder()
            .addQueryParameter(PARAMS_DEVICE_NUM, deviceNum)
            .addQueryParameter(PARAMS_TIMESTAMP, timeStamp.toString())
            .addQueryParameter(PARAMS_SECRET, secret)
            .build()
        return request.newBuilder()
            .url(url)
            .build()
    }

    companion object {
        /**
         * Used only inside the signed string, as the salt value.
         */
        const val TAG_PREFIX = "SALT_PLACEHOLDER"
    }
}
