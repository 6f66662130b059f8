/*
 * Base subscriber for one parallel rail. It buffers upstream items in a fixed-capacity
 * SpscArrayQueue and calls schedule on every item, completion, error or request. The inherited
 * AtomicInteger counts these signals, so only the call that raises it from 0 passes this object to
 * worker.b. Signals that arrive while a drain is active just raise the count. The volatile
 * cancelled and done flags, together with error and requested, are the state set here for that
 * drain.
 */
package io.reactivex.rxjava3.internal.operators.parallel;

import io.reactivex.rxjava3.exceptions.QueueOverflowException;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.SpscArrayQueue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscription;

import unnamed.ParallelSubscriber;
import unnamed.PluginHooks;
import unnamed.bc;
import unnamed.ik1;

abstract class ParallelRunOn$BaseRunOnSubscriber<T> extends AtomicInteger implements ParallelSubscriber<T>, Subscription, Runnable {

    private static final long serialVersionUID = 9222303586456402150L;

    public SpscArrayQueue<T> queue;

    public ik1.c worker;

    public int prefetch;

    public int limit;

    public Subscription upstream;

    public volatile boolean cancelled;

    public volatile boolean done;
    public Throwable error;

    public AtomicLong requested;

    public int sourceMode;

    // Runs the drain on the worker only when no drain is already in progress
    public final void schedule() {
        if (getAndIncrement() == 0) {
            worker.b(this);
        }
    }

    @Override
    public final void cancel() {
        // Calls to cancel after the first one do nothing.
        if (!cancelled) {
            cancelled = true;
            upstream.cancel();
            worker.dispose();

            // If this raises the counter from 0, no drain is active, so the queue is cleared here;
            // otherwise only the count goes up.
            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }
    }

    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        done = true;

        schedule();
    }

    @Override
    public final void onError(Throwable t) {
        // A second terminal error is not dropped; it goes to PluginHooks.onError.
        if (done) {
            PluginHooks.onError(t);
            return;
        }
        // error is written before the volatile done, so any thread that reads done as true also
        // sees error.
        error = t;
        done = true;

        schedule();
    }

    @Override
    public final void onNext(T t) {
        if (done) {
            return;
        }
        // offer fails when the fixed-capacity queue is full; upstream is then cancelled and the
        // subscriber ends with a QueueOverflowException.
        if (!queue.offer(t)) {
            upstream.cancel();
            onError(new QueueOverflowException());
            return;
        }
        schedule();
    }

    @Override
    public final void request(long n) {
        // validate rejects any n of 0 or less, so only positive requests reach requested and
        // trigger schedule.
        if (SubscriptionHelper.validate(n)) {
            bc.a(requested, n);
            schedule();
        }
    }

}
