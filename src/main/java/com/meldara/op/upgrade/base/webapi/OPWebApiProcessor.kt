/*
 * Runs an RxJava Observable under a timeout and hands its events to optional callbacks on a
 * serialized main-looper scheduler, through one lazily created shared instance. processRxWebApi
 * builds an anonymous Observer that keeps the subscription's Disposable. It wraps each callback in
 * try/catch, so a throwing callback only prints its stack trace and never reaches the stream. The
 * Observer disposes the subscription after a terminal onError or onComplete.
 */
package com.meldara.op.upgrade.base.webapi

import android.content.Context
import com.meldara.tools.utils.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.DisposalHelper
import unnamed.LooperSchedulers
import unnamed.ValueConsumer

class OPWebApiProcessor private constructor() : IWebApiProcessor {

    companion object {

        const val currentTag = "IWebApiProcessor"

        @JvmStatic
        val instance: OPWebApiProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OPWebApiProcessor()
        }
    }

    override fun <T : Any> processRxWebApi(
        context: Context,
        observable: Observable<T>,
        onNext: ValueConsumer<in T>?,
        onError: ValueConsumer<Throwable>?,
        onComplete: Action?,
        timeOut: Long,
        timeUnit: TimeUnit
    ) {
        val isMainThread = ThreadUtils.isMainThread()
        val observer = object : Observer<T> {

            // Set in onSubscribe and cleared after a terminal event, so a later terminal call
            // finds null and does not dispose twice.
            var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: T) {
                try {
                    onNext?.accept(t)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onError(e: Throwable) {
                try {
                    onError?.accept(e)
                } catch (e1: Throwable) {
                    e1.printStackTrace()
                } finally {
                    // The finally block disposes even when the error callback itself throws.
                    DisposalHelper.disposeIfOpen(disposable)
                    disposable = null
                }
            }

            override fun onComplete() {
                try {
                    onComplete?.run()
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    DisposalHelper.disposeIfOpen(disposable)
                    disposable = null
                }
            }
        }

        // On the main thread the work is moved to a background scheduler first
        if (isMainThread) {
            observable.timeout(timeOut, timeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(LooperSchedulers.getSerializedMainScheduler())
                .subscribe(observer)
        } else {
            // With no subscribeOn, the upstream subscribes on the calling background thread; only
            // delivery moves to the main scheduler.
            observable.timeout(timeOut, timeUnit)
                .observeOn(LooperSchedulers.getSerializedMainScheduler())
                .subscribe(observer)
        }
    }
}
