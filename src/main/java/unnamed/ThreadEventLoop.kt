package unnamed

import java.util.concurrent.locks.LockSupport
import kotlinx.coroutines.b.f
import kotlinx.coroutines.c.c_2

abstract class ThreadEventLoop : EventLoop() {
    abstract val thread: Thread

    open fun schedule(time: Long, delayedTask: c_2) {
        f.i0(time, delayedTask)
    }

    /**
     * Unpark the [thread] of this event loop, unless invoked from that thread itself.
     */
    fun unpark() {
        // The property is read once so the thread that is checked is the same one that gets
        // unparked.
        val thread = thread
        // The loop's own thread is running, not parked, so there is nothing to wake.
        if (Thread.currentThread() !== thread) {
            ThreadHooks.beforeUnpark()
            LockSupport.unpark(thread)
        }
    }

}
