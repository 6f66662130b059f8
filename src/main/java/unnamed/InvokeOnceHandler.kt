/*
 * Wraps a cancellation callback so that it runs at most once, whichever of onCancellation or
 * invoke is called.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(
        @JvmField val handler: (Throwable?) -> Unit
) : CancelHandler() {
    @Volatile
    private var _invoked = 0
    override fun onCancellation(cause: Throwable?) {
        // The atomic swap from 0 to 1 lets only the first caller, even across threads, reach
        // handler.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) handler(cause)
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    companion object {
        @JvmField
        val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
}
