package com.meldara.gnsstools.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 用于统一管理Rx调度器相关的方法
 */
public class RxScheduler {

    // 将一个Observable切换到指定的调度器上执行 并在主线程接收结果

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        // Each call returns a new transformer. The three apply methods differ only in which Schedulers
        // method is passed to subscribeOn; all pass AndroidSchedulers.mainThread() to observeOn.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> applyNewThreadSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> applyLogicSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /*
     * 安全订阅方法:
     *      1、每个订阅方法产生的Disposable需要由调用者自行回收
     *      2、对于响应式编程的错误处理 暂时不做处理 先留空
     */
    public static <T> Disposable syncTask(ObservableOnSubscribe<T> task) {
        // No transformer is composed here, unlike the aSyncTask overloads; the task is
        // subscribed as Observable.create builds it, and every callback is a no-op.
        return safeSubscribe(Observable.create(task));
    }

    public static <T> Disposable aSyncTask(ObservableOnSubscribe<T> task) {
        // The short overloads only fill missing arguments with null; the four-argument forms build
        // the chain, and safeSubscribe turns each null into a no-op.
        return aSyncTask(task, null);
    }

    public static <T> Disposable aSyncTaskIoThread(ObservableOnSubscribe<T> task) {
        return aSyncTaskIoThread(task, null);
    }

    public static <T> Disposable aSyncTaskNewThread(ObservableOnSubscribe<T> task) {
        return aSyncTaskNewThread(task, null);
    }

    public static <T> Disposable aSyncTask(ObservableOnSubscribe<T> task, Consumer<? super T> onNext) {
        return aSyncTask(task, onNext, null);
    }

    public static <T> Disposable aSyncTaskIoThread(ObservableOnSubscribe<T> task, Consumer<? super T> onNext) {
        // This skips the three-argument overload and passes both trailing nulls directly; the
        // result is the same as the other chains.
        return aSyncTaskIoThread(task, onNext, null, null);
    }

    public static <T> Disposable aSyncTaskNewThread(ObservableOnSubscribe<T> task, Consumer<? super T> onNext) {
        return aSyncTaskNewThread(task, onNext, null);
    }

    public static <T> Disposable aSyncTask(ObservableOnSubscribe<T> task, Consumer<? super T> onNext,
                                   Consumer<Throwable> onError) {
        return  aSyncTask(task, onNext, onError, null);
    }
    public static <T> Disposable aSyncTaskIoThread(ObservableOnSubscribe<T> task, Consumer<? super T> onNext,
                                           Consumer<Throwable> onError) {
        return  aSyncTaskIoThread(task, onNext, onError, null);
    }

    public static <T> Disposable aSyncTaskNewThread(ObservableOnSubscribe<T> task, Consumer<? super T> onNext,
                                            Consumer<Throwable> onError) {
        return  aSyncTaskNewThread(task, onNext, onError, null);
    }

    public static <T> Disposable safeSubscribe(Observable<T> task) {
        return safeSubscribe(task, null);
    }

    /*
     * 完全的安全订阅方法
     */
    public static <T> Disposable safeSubscribe(Observable<T> task, Consumer<? super T> onNext) {
        return  safeSubscribe(task, onNext, null);
    }
    public static <T> Disposable safeSubscribe(Observable<T> task, Consumer<? super T> onNext,
                                       Consumer<Throwable> onError) {
           return safeSubscribe(task, onNext, onError, null);
    }

    public static <T> Disposable aSyncTask(ObservableOnSubscribe<T> task, Consumer<? super T> onNext,
                                   Consumer<Throwable> onError, Action onCompleted) {
        Observable<T> asyncTask = Observable.create(task).compose(applyLogicSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> Disposable aSyncTaskIoThread(ObservableOnSubscribe<T> task, Consumer<? super T> onNext,
                                           Consumer<Throwable> onError, Action onCompleted) {
        Observable<T> asyncTask = Observable.create(task).compose(applyIoSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> Disposable aSyncTaskNewThread(ObservableOnSubscribe<T> task, Consumer<? super T> onNext,
                                            Consumer<Throwable> onError, Action onCompleted) {
        Observable<T> asyncTask = Observable.create(task).compose(applyNewThreadSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    /*
     * 完全安全的订阅方法完成订阅的任务并返回该订阅任务的Disposable 之后需要自行释放该任务
     */
    public static <T> Disposable safeSubscribe(Observable<T> task, Consumer<? super T> onNext,
                                       Consumer<Throwable> onError,
                                       Action onCompleted) {
        // no-op next
        Consumer<? super T> nextOp = onNext != null ? onNext : (Consumer<T>) s -> {};
        // no-op throwable
        Consumer<Throwable> errOp = onError != null ? onError : (Consumer<Throwable>) throwable -> {};
        // no-op complete
        Action comOp = onCompleted != null ? onCompleted : () -> {};
        // Every null callback has been replaced by an empty lambda above, so subscribe always gets three
        // non-null handlers and callers may pass null for any of them.
        return task.subscribe(nextOp, errOp, comOp);
    }

    /**
     * ============================================ 以下为可超时中断的异步任务订阅方式
     */
    public static <T> Disposable aSyncTask(ObservableOnSubscribe<T> task, long timeout, TimeUnit unit,
                                   Consumer<? super T> onNext,
                                   Consumer<Throwable> onError, Action onCompleted){
        /*
         * 将一个定时任务设置为超时时执行onError 超时的时候会自动执行dispose 需要用者自行处理
         * 什么情况下抛出超时异常
         *	     在事件源序列的原始定义中，在源序列原本的终止事件到达之前，如果时间间隔已经超过了指定的超时时长，则抛出异常
         */
        Observable<T> id = Observable.create(task).timeout(timeout, unit);
        // timeout is applied before the scheduler transformer, so timeout and unit wrap the bare task
        // from Observable.create rather than the composed chain.
        Observable<T> asyncTask = id.compose(applyLogicSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> Disposable aSyncTaskIoThread(ObservableOnSubscribe<T> task, long timeout, TimeUnit unit,
                                           Consumer<? super T> onNext,
                                           Consumer<Throwable> onError, Action onCompleted){
        Observable<T> id = Observable.create(task).timeout(timeout, unit);
        Observable<T> asyncTask = id.compose(applyIoSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> Disposable aSyncTaskNewThread(ObservableOnSubscribe<T> task, long timeout, TimeUnit unit,
                                            Consumer<? super T> onNext,
                                            Consumer<Throwable> onError, Action onCompleted){
        Observable<T> id = Observable.create(task).timeout(timeout, unit);
        Observable<T> asyncTask = id.compose(applyNewThreadSchedulers());
        return safeSubscribe(asyncTask, onNext, onError, onCompleted);
    }

    public static <T> Disposable safeSubscribe(Observable<T> task, Consumer<? super T> onNext,
                                       Consumer<Throwable> onError, Action onCompleted,
                                       long timeout, TimeUnit unit) {
        // no-op next
        Consumer<? super T> nextOp = onNext != null ? onNext : (Consumer<T>) s -> {};
        // no-op throwable
        Consumer<Throwable> errOp = onError != null ? onError : (Consumer<Throwable>) throwable -> {};
        // no-op complete
        Action comOp = onCompleted != null ? onCompleted : () -> {};
        // Unlike the aSyncTask timeout forms, timeout wraps the task as passed in, after any transformer
        // the caller already composed, and no scheduler transformer is added here.
        Observable<T> risk = task.timeout(timeout, unit);
        return risk.subscribe(nextOp, errOp, comOp);
    }

    /**
     * 发射一次true 并在主线程回调订阅者
     */
    public static Disposable runOnUi(Consumer<? super Object> subscriber) {
        // doWork emits Boolean true once and never calls onComplete itself, so the only item the
        // subscriber sees is that true.
        ObservableOnSubscribe<Object> doWork = s -> s.onNext(true); // runWhenSubscribe
        Observable<Object> inner = Observable.create(doWork);
        Observable<Object> risk = inner.compose(applyLogicSchedulers());
        // Only onNext is supplied; errors and completion go to the no-op handlers in
        // safeSubscribe.
        return safeSubscribe(risk, subscriber);
    }

    public static Disposable delayRunOnUi(Consumer<? super Object> subscriber, long delay) {
        // Delay is counted in seconds here, so 3 means three seconds.
        return delayRunOnUi(subscriber, delay, TimeUnit.SECONDS);
    }

    public static Disposable delayRunOnUi(Consumer<? super Object> subscriber, long delay, TimeUnit unit) {
        ObservableOnSubscribe<Object> doWork = s -> s.onNext(true); // runWhenSubscribe
        Observable<Object> inner = Observable.create(doWork);
        // delay and unit are passed to delay before the scheduler transformer is composed, so the
        // transformer wraps the result of delay.
        Observable<Object> risk = inner.delay(delay, unit);
        inner = risk.compose(applyLogicSchedulers());
        return safeSubscribe(inner, subscriber);
    }

    /**
     * 发射器尚未释放时才发送onNext
     */
    public static <T> void onNext(ObservableEmitter<T> emitter, T obj) {
        if (!emitter.isDisposed()) {
            emitter.onNext(obj);
        }
    }

    /**
     * This uses the same isDisposed() guard as onNext: once isDisposed() is true, the call is dropped silently and
     * never reaches the emitter.
     */
    public static void onError(ObservableEmitter<?> emitter, final Exception ex) {
        if (!emitter.isDisposed()) {
            emitter.onError(ex);
        }
    }

    /**
     * Guarded the same way as onNext and onError.
     */
    public static void onCompleted(ObservableEmitter<?> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    public static void onStop(Disposable disposable) {
        // A null Disposable is accepted, and dispose is skipped once isDisposed() reports true, so repeated calls
        // on the same handle do nothing more.
        if (disposable == null || disposable.isDisposed()) return;
        disposable.dispose();
    }
}
