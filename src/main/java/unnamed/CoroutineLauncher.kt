/*
 * Builds the block's continuation up front, with this object as both receiver and completion, and
 * starts it only when run hands it to ContinuationStarter.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class CoroutineLauncher(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : AbstractCoroutine<Unit>(parentContext, active = false) {
    @JvmField
    val continuation = block.createCoroutineUnintercepted(receiver = this, completion = this)
    override fun run() {
        ContinuationStarter.start(continuation, this)
    }
}
