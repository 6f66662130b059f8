/*
 * Folds each item into c with the accumulator and passes the value held before that item to
 * a.onNext; onComplete hands the final c to a(...). With a sum starting at 0, items 1 and 2 emit 0
 * then 1, and completion delivers 3.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;

import unnamed.Errors;
import unnamed.Combiner;
import unnamed.NullChecks;

public final class FlowableScanSeed$ScanSeedSubscriber<T, R> extends SinglePostCompleteSubscriber<T, R>
{
  private static final long serialVersionUID = -1776795561228106469L;
  public Combiner<R, ? super T, R> accumulator;

  @Override
  public void onComplete()
  {
    a(c);
  }

  @Override
  public void onError(Throwable t)
  {
    c = null;
    a.onError(t);
  }

  @Override
  public void onNext(T t)
  {
    R v = c;
    R next;
    try
    {
      // A null result fails like a thrown exception, cancelling b and routing to onError.
      next = NullChecks.requireNonNull(accumulator.apply(v, t), "The accumulator returned a null value");
    }
    catch (Throwable ex)
    {
      Errors.throwIfFatal(ex);
      b.cancel();
      onError(ex);
      return;
    }
    c = next;
    ++d;
    // emits the value accumulated before this item
    a.onNext(v);
  }
}
