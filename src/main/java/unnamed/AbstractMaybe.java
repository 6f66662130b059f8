/*
 * Gives every subclass one subscription path: call rejects a null observer, lets
 * PluginHooks.onMaybeSubscribe replace it, and passes the result to subscribeActual. Any other
 * failure there goes to ErrorUtils.handleError and is rethrown wrapped in a NullPointerException.
 */
package unnamed;

import java.util.Objects;

/**
 * Base class for maybe sources: applies the subscribe hook and then
 * delegates to {@link #subscribeActual}.
 *
 * @param <T> the value type
 */

public abstract class AbstractMaybe<T> implements Callback<T> {

    @Override
    public final void call(ConValue<? super T> onNext) {
        Objects.requireNonNull(onNext, "observer is null");

        ConValue<? super T> hookedObserver = PluginHooks.onMaybeSubscribe(this, onNext);

        Objects.requireNonNull(hookedObserver, "The RxJavaPlugins.onSubscribe hook returned a null MaybeObserver. Please check the handler provided to RxJavaPlugins.setOnMaybeSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");

        try {
            subscribeActual(hookedObserver);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            ErrorUtils.handleError(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(ConValue<? super T> observer);
}
