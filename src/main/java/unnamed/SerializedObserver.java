/*
 * Lets several threads call onNext, onError and onComplete while the downstream sees one call at a
 * time. The first caller to take the lock while done is false emits directly and keeps done set;
 * callers arriving meanwhile wrap their notification with NotificationLite and queue it.
 * drainQueue then replays those notifications before clearing done. cancelled marks a terminal
 * signal or dispose, after which onNext and onComplete are dropped.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import unnamed.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

/**
 * 将并发到达的事件串行化后再转发给下游的Observer。
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;

    public final boolean delayError;

    public Disposable upstream;

    /**
     * Set while some call is emitting downstream, and also on a terminal signal; drainQueue clears
     * it when nothing is queued.
     */
    public boolean done;

    /**
     * Created lazily with capacity 4, and only when a notification arrives during an emission.
     */
    public NotificationQueue<Object> queue;

    public volatile boolean cancelled;

    public SerializedObserver(Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (cancelled) {
            return;
        }
        // A null value disposes upstream and becomes a NullPointerException error.
        if (t == null) {
            upstream.dispose();
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }

        NotificationQueue<Object> q;
        synchronized (this) {
            // Checked again under the lock because dispose or a terminal signal may have set it
            // after the first check.
            if (cancelled) {
                return;
            }
            if (done) {
                q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.offer(NotificationLite.next(t));
                return;
            }
            done = true;
        }

        // Emitted outside the lock, so other threads can queue while the downstream runs.
        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (cancelled) {
            PluginHooks.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (cancelled) {
                reportError = true;
            } else {
                // An error arriving during an emission sets cancelled and is queued. With
                // delayError it goes after the queued items; otherwise it goes through setFirst.
                if (done) {
                    cancelled = true;

                    NotificationQueue<Object> q = queue;
                    if (q == null) {
                        q = new NotificationQueue<Object>(4);
                        queue = q;
                    }
                    Object notification = NotificationLite.error(t);
                    if (delayError) {
                        q.offer(notification);
                    } else {
                        q.setFirst(notification);
                    }
                    return;
                }

                cancelled = true;
                done = true;

                reportError = false;
            }
        }

        // An error after cancellation goes to PluginHooks instead of downstream.
        if (reportError) {
            PluginHooks.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (cancelled) {
            return;
        }
        synchronized (this) {
            if (cancelled) {
                return;
            }
            // A completion during an emission is queued behind earlier items.
            if (done) {
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.offer(NotificationLite.complete());
                return;
            }

            cancelled = true;
            done = true;
        }

        downstream.onComplete();
    }

    /**
     * Takes the whole queue under the lock and replays it outside, looping because new items may
     * be queued during accept. For example, while A emits, B and C queue; A's drain replays both,
     * finds the queue null, and clears done. It stops early when accept returns true.
     */
    public void drainQueue() {
        NotificationQueue<Object> q;
        for (; ; ) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    done = false;
                    return;
                }
                queue = null;
            }
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void dispose() {
        // cancelled is set first, so calls racing with the dispose drop their events.
        cancelled = true;
        upstream.dispose();
    }
}
