/*
 * Supplies time readings from System.nanoTime, a monotonic clock suited to measuring elapsed
 * intervals.
 */
package unnamed

object NanoTimeSource : TimeSource() {
    override fun nanoTime(): Long {
        return System.nanoTime()
    }
}
