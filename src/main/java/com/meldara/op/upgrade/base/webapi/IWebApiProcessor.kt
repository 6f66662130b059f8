package com.meldara.op.upgrade.base.webapi

import android.content.Context
import androidx.core.util.Pair
import com.meldara.op.upgrade.base.webapi.base.IOPApiCallback
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import java.util.concurrent.TimeUnit
import unnamed.ValueConsumer
import unnamed.WebApiHelper

/**
 * Runs the operation platform's requests: the implementation subscribes and hands back each
 * reply; the envelope form reports (code, success, data, message) and turns errors into a code
 * and a message the user can read.
 */
interface IWebApiProcessor {

    fun <T : Any> processRxWebApi(
        context: Context,
        observable: Observable<T>,
        onNext: ValueConsumer<in T>?,
        onError: ValueConsumer<Throwable>?,
        onComplete: Action?,
        timeOut: Long,
        timeUnit: TimeUnit
    )

    fun <T : Any> processRxWebApi(
        context: Context,
        observable: Observable<OPWebApiResult<T>>,
        callback: IOPApiCallback<T>?,
        timeOut: Long = 10L,
        timeUnit: TimeUnit = TimeUnit.SECONDS
    ) {
        WebApiHelper.requestWithTimeout(this, context, observable, callback, timeOut, timeUnit)
    }

    fun parseWebApiThrowable(context: Context, throwable: Throwable?): Pair<*, *> {
        return WebApiHelper.toErrorPair(this, context, throwable)
    }
}
