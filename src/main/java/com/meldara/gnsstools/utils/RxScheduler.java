package com.meldara.gnsstools.utils;

import java.util.concurrent.TimeUnit;

import unnamed.c3;
import unnamed.ez0;
import unnamed.fx;
import unnamed.gz0;
import unnamed.kq;
import unnamed.m5;
import unnamed.mk1;
import unnamed.mz0;
import unnamed.rz0;
import unnamed.sz0;

/**
 * 用于统一管理Rx调度器相关的方法
 */
public class RxScheduler {

    // 将一个Observable切换到指定的调度器上执行 并在主线程接收结果

    public static <T> sz0<T, T> applyIoSchedulers() {
        // Each call returns a new transformer. The three apply methods differ only in which mk1
        // method is passed to w; all pass m5.e() to q.
        return new sz0<T, T>() {
            @Override
            public rz0<T> apply(ez0<T> upstream) {
                return upstream
                        .w(mk1.b())
                        .q(m5.e());
            }
        };
    }

    public static <T> sz0<T, T> applyNewThreadSchedulers() {
        return new sz0<T, T>() {
            @Override
            public rz0<T> apply(ez0<T> upstream) {
                return upstream
                        .w(mk1.c())
                        .q(m5.e());
            }
        };
    }

    public static <T> sz0<T, T> applyLogicSchedulers() {
        return new sz0<T, T>() {
            @Override
            public rz0<T> apply(ez0<T> upstream) {
                return upstream
                        .w(mk1.a())
                        .q(m5.e());
            }
        };
    }

    /*
     * 安全订阅方法:
     *      1、每个订阅方法产生的Disposable需要由调用者自行回收
     *      2、对于响应式编程的错误处理 暂时不做处理 先留空
     */
    public static <T> fx syncTask(mz0<T> task) {
        // No transformer is composed with c here, unlike the aSyncTask overloads; the task is
        // subscribed as ez0.e builds it, and every callback is a no-op.
        fx s = safeSubscribe(ez0.e(task));
        return s;
    }

    public static <T> fx aSyncTask(mz0<T> task) {
        // The short overloads only fill missing arguments with null; the four-argument forms build
        // the chain, and safeSubscribe turns each null into a no-op.
        return aSyncTask(task, null);
    }

    public static <T> fx aSyncTaskIoThread(mz0<T> task) {
        return aSyncTaskIoThread(task, null);
    }

    public static <T> fx aSyncTaskNewThread(mz0<T> task) {
        return aSyncTaskNewThread(task, null);
    }

    public static <T> fx aSyncTask(mz0<T> task, kq<? super T> onNext) {
        return aSyncTask(task, onNext, null);
    }

    public static <T> fx aSyncTaskIoThread(mz0<T> task, kq<? super T> onNext) {
        // This skips the three-argument overload and passes both trailing nulls directly; the
        // result is the same as the other chains.
        return aSyncTaskIoThread(task, onNext, null, null);
    }

    public static <T> fx aSyncTaskNewThread(mz0<T> task, kq<? super T> onNext) {
        return aSyncTaskNewThread(task, onNext, null);
    }

    public static <T> fx aSyncTask(mz0<T> task, kq<? super T> onNext,
                                   kq<Throwable> onError) {
        return  aSyncTask(task, onNext, onError, null);
    }
    public static <T> fx aSyncTaskIoThread(mz0<T> task, kq<? super T> onNext,
                                           kq<Throwable> onError) {
        return  aSyncTaskIoThread(task, onNext, onError, null);
    }

    public static <T> fx aSyncTaskNewThread(mz0<T> task, kq<? super T> onNext,
                                            kq<Throwable> onError) {
        return  aSyncTaskNewThread(task, onNext, onError, null);
    }

    public static <T> fx safeSubscribe(ez0<T> task) {
        return safeSubscribe(task, null);
    }

    /*
     * 完全的安全订阅方法
     */
    public static <T> fx safeSubscribe(ez0<T> task, kq<? super T> onNext) {
        return  safeSubscribe(task, onNext, null);
    }
    public static <T> fx safeSubscribe(ez0<T> task, kq<? super T> onNext,
                                       kq<Throwable> onError) {
           return safeSubscribe(task, onNext, onError, null);
    }

    public static <T> fx aSyncTask(mz0<T> task, kq<? super T> onNext,
                                   kq<Throwable> onError, c3 onCompleted) {
        ez0<T> asyncTask = ez0.e(task).c(applyLogicSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> fx aSyncTaskIoThread(mz0<T> task, kq<? super T> onNext,
                                           kq<Throwable> onError, c3 onCompleted) {
        ez0<T> asyncTask = ez0.e(task).c(applyIoSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> fx aSyncTaskNewThread(mz0<T> task, kq<? super T> onNext,
                                            kq<Throwable> onError, c3 onCompleted) {
        ez0<T> asyncTask = ez0.e(task).c(applyNewThreadSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    /*
     * 完全安全的订阅方法完成订阅的任务并返回该订阅任务的Disposable 之后需要自行释放该任务
     */
    public static <T> fx safeSubscribe(ez0<T> task, kq<? super T> onNext,
                                       kq<Throwable> onError,
                                       c3 onCompleted) {
        // no-op next
        kq<? super T> nextOp = onNext != null ? onNext : (kq<T>) s -> {};
        // no-op throwable
        kq<Throwable> errOp = onError != null ? onError : (kq<Throwable>) throwable -> {};
        // no-op complete
        c3 comOp = onCompleted != null ? onCompleted : () -> {};
        // Every null callback has been replaced by an empty lambda above, so u always gets three
        // non-null handlers and callers may pass null for any of them.
        ez0<T> risk = task;
        return risk.u(nextOp, errOp, comOp);
    }

    /**
     * ============================================ 以下为可超时中断的异步任务订阅方式
     */
    public static <T> fx aSyncTask(mz0<T> task, long timeout, TimeUnit unit,
                                   kq<? super T> onNext,
                                   kq<Throwable> onError, c3 onCompleted){
        /*
         * 将一个定时任务设置为超时时执行onError 超时的时候会自动执行dispose 需要用者自行处理
         * 什么情况下抛出超时异常
         *	     在事件源序列的原始定义中，在源序列原本的终止事件到达之前，如果时间间隔已经超过了指定的超时时长，则抛出异常
         */
        ez0<T> id = ez0.e(task).x(timeout, unit);
        // x is applied before the scheduler transformer, so timeout and unit wrap the bare task
        // from ez0.e rather than the composed chain.
        ez0<T> asyncTask = id.c(applyLogicSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> fx aSyncTaskIoThread(mz0<T> task, long timeout, TimeUnit unit,
                                           kq<? super T> onNext,
                                           kq<Throwable> onError, c3 onCompleted){
        ez0<T> id = ez0.e(task).x(timeout, unit);
        ez0<T> asyncTask = id.c(applyIoSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> fx aSyncTaskNewThread(mz0<T> task, long timeout, TimeUnit unit,
                                            kq<? super T> onNext,
                                            kq<Throwable> onError, c3 onCompleted){
        ez0<T> id = ez0.e(task).x(timeout, unit);
        ez0<T> asyncTask = id.c(applyNewThreadSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> fx safeSubscribe(ez0<T> task, kq<? super T> onNext,
                                       kq<Throwable> onError, c3 onCompleted,
                                       long timeout, TimeUnit unit) {
        // no-op next
        kq<? super T> nextOp = onNext != null ? onNext : (kq<T>) s -> {};
        // no-op throwable
        kq<Throwable> errOp = onError != null ? onError : (kq<Throwable>) throwable -> {};
        // no-op complete
        c3 comOp = onCompleted != null ? onCompleted : () -> {};
        // Unlike the aSyncTask timeout forms, x wraps the task as passed in, after any transformer
        // the caller already composed, and no scheduler transformer is added here.
        ez0<T> risk = task.x(timeout, unit);
        return risk.u(nextOp, errOp, comOp);
    }

    /**
     * 发射一次true 并在主线程回调订阅者
     */
    public static fx runOnUi(kq<? super Object> subscriber) {
        // doWork emits Boolean true once and never calls onComplete itself, so the only item the
        // subscriber sees is that true.
        mz0<Object> doWork = s -> s.onNext(true); // runWhenSubscribe
        ez0<Object> inner = ez0.e(doWork);
        ez0<Object> risk = inner.c(applyLogicSchedulers());
        // Only onNext is supplied; errors and completion go to the no-op handlers in
        // safeSubscribe.
        fx disposable = safeSubscribe((ez0<Object>) risk, subscriber);
        return disposable;
    }

    public static fx delayRunOnUi(kq<? super Object> subscriber, long delay) {
        // Delay is counted in seconds here, so 3 means three seconds.
        return delayRunOnUi(subscriber, delay, TimeUnit.SECONDS);
    }

    public static fx delayRunOnUi(kq<? super Object> subscriber, long delay, TimeUnit unit) {
        mz0<Object> doWork = s -> s.onNext(true); // runWhenSubscribe
        ez0<Object> inner = ez0.e(doWork);
        // delay and unit are passed to f before the scheduler transformer is composed, so the
        // transformer wraps the result of f.
        ez0<Object> risk = inner.f(delay, unit);
        inner = risk.c(applyLogicSchedulers());
        fx disposable = safeSubscribe(inner, subscriber);
        return disposable;
    }

    /**
     * 发射器尚未释放时才发送onNext
     */
    public static <T> void onNext(gz0<T> emitter, T obj) {
        if (!emitter.d()) {
            emitter.onNext(obj);
        }
    }

    /**
     * This uses the same d() guard as onNext: once d() is true, the call is dropped silently and
     * never reaches the emitter.
     */
    public static void onError(gz0<?> emitter, final Exception ex) {
        if (!emitter.d()) {
            emitter.onError(ex);
        }
    }

    /**
     * Guarded the same way as onNext and onError.
     */
    public static void onCompleted(gz0<?> emitter) {
        if (!emitter.d()) {
            emitter.onComplete();
        }
    }

    public static void onStop(fx disposable) {
        // A null fx is accepted, and dispose is skipped once d() reports true, so repeated calls
        // on the same handle do nothing more.
        if (disposable == null || disposable.d()) return;
        disposable.dispose();
    }
}
