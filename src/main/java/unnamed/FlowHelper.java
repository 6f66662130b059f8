/*
 * Reactive Streams backpressure helpers built around one AtomicLong, whose top bit marks the
 * source as done and whose low 63 bits hold outstanding demand. drain runs when the source
 * finishes, and addRequested runs when the subscriber asks for more. Both hand off to drainLoop,
 * which emits queued items while demand lasts and completes once the queue is empty.
 * safeIsCancelled is checked before each emission, so a cancel or a failing check stops output.
 */
package unnamed;

import io.reactivex.rxjava3.operators.SpscArrayQueue;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowHelper {

     /**
      * A negative size selects a GrowableQueue whose capacity is its absolute value, so -16 gives
      * a GrowableQueue(16); otherwise a fixed SpscArrayQueue is used, which allows one producer
      * thread and one consumer thread.
      */
     public static <T> PlainQueue<T> createQueue(int bufferSize) {
          if (bufferSize < 0) {
               return new GrowableQueue<>(-bufferSize);
          }
          return new SpscArrayQueue<>(bufferSize);
     }

     /**
      * A throwing check is passed to ErrorUtils.handle and counts as cancelled, so emission stops.
      */
     public static boolean safeIsCancelled(Condition cancelledListener) {
          try {
               return cancelledListener.evaluate();
          } catch (Throwable e) {
               ErrorUtils.handle(e);
               return true;
          }
     }

     public static <T> void drain(Subscriber<? super T> actual, Queue<T> queue, AtomicLong requested, Condition cancelledSign) {
          // If nothing is buffered when the source finishes, completion is signalled at once and
          // the done bit is never set.
          if (queue.isEmpty()) {
               actual.onComplete();
               return;
          }
          // Demand already outstanding is served first; true means the loop completed or saw a
          // cancel.
          if (drainLoop(requested.get(), actual, queue, requested, cancelledSign)) {
               return;
          }
          long r;
          long toRequest;
          // the highest bit marks the source as done
          do {
               r = requested.get();
               if ((r & 0x8000000000000000L) != 0L) {
                    return;
               }
               // Setting the done bit keeps the count. If the bit was already set, another call
               // has taken over. If demand was nonzero at the CAS, it arrived during the first
               // loop and is drained now; if it was zero, the next addRequested sees
               // Long.MIN_VALUE and drains.
               toRequest = r | 0x8000000000000000L;
               if (requested.compareAndSet(r, toRequest)) {
                    if (r != 0L) {
                         drainLoop(toRequest, actual, queue, requested, cancelledSign);
                    }
                    break;
               }
          } while (true);
     }

     public static <T> boolean drainLoop(long currentRequest,
                                         Subscriber<? super T> actual,
                                         Queue<T> queue,
                                         AtomicLong requested,
                                         Condition cancelledSign) {
          long emitted;

          // the done flag in the highest bit is carried along in the emitted count
          emitted = currentRequest & 0x8000000000000000L;
          // With currentRequest = MIN_VALUE|3, emitted starts at MIN_VALUE and three items go out
          // before the two values match.
          for (; ; ) {
               while (emitted != currentRequest) {
                    if (safeIsCancelled(cancelledSign)) {
                         return true;
                    }
                    T v = queue.poll();
                    // A null poll means the queue ran dry before demand was met, which is treated
                    // as completion.
                    if (v == null) {
                         actual.onComplete();
                         return true;
                    }
                    actual.onNext(v);
                    ++emitted;
               }
               if (safeIsCancelled(cancelledSign)) {
                    return true;
               }

               // After demand is met, an empty queue completes at once instead of waiting for more
               // requests.
               if (queue.isEmpty()) {
                    actual.onComplete();
                    return true;
               }
               currentRequest = requested.get();
               if (currentRequest == emitted) {
                    // Removes the emitted count, with the flag masked off, from demand. For
                    // example, MIN_VALUE|5 minus 5 leaves MIN_VALUE, so the low bits are zero and
                    // false is returned until a later request. Leftover demand restarts the count
                    // from the flag bit.
                    currentRequest = requested.addAndGet(-(emitted & 0x7fffffffffffffffL));
                    if ((currentRequest & 0x7fffffffffffffffL) == 0L) {
                         return false;
                    }
                    emitted = currentRequest & 0x8000000000000000L;
               }
          }
     }

     public static <T> boolean addRequested(long requested,
                                            Subscriber<? super T> actual,
                                            Queue<T> queue,
                                            AtomicLong currentRequest,
                                            Condition cancelledSign) {
          for (; ; ) {
               long r = currentRequest.get();
               // Demand is added with a cap on the low 63 bits and the done bit is put back, so
               // MIN_VALUE|2 plus 3 becomes MIN_VALUE|5.
               long u = RequestMath.addCapped(r & 0x7fffffffffffffffL, requested) | (r & 0x8000000000000000L);
               if (currentRequest.compareAndSet(r, u)) {
                    // MIN_VALUE means done with no demand outstanding, so this request alone
                    // resumes draining, and true reports that it did.
                    if (r == Long.MIN_VALUE) {
                         drainLoop(requested | 0x8000000000000000L, actual, queue, currentRequest, cancelledSign);
                         return true;
                    }
                    return false;
               }
          }

     }

     /**
      * A negative count requests {@link Long#MAX_VALUE}.
      *
      * @param actual       upstream Subscription
      * @param defaultCount the count to request
      */
     public static void requestN(Subscription actual, int defaultCount) {
          long actualRequest = defaultCount;
          if (defaultCount < 0) {
               actualRequest = Long.MAX_VALUE;
          }
          actual.request(actualRequest);
     }
}
