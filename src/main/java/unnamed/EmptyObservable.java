package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Represents an empty source that emits only a complete event (a singleton class).
 */
public final class EmptyObservable extends EventSource<Object> implements ValueSupplier<Object> {

    /**
     * The instance.
     */
    public static final EventSource<Object> EMPTY = new EmptyObservable();

    /**
     * Completes the observer at once and never emits an item, so subscribers see only onComplete.
     */
    @Override
    public void subscribeActual(EventObserver<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    /**
     * The supplier side of this empty source always returns null.
     */
    @Override
    public Object get() {
        // A null is OK!
        return null;
    }
}
