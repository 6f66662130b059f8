/*
 * Hands out rising sequence numbers from one shared atomic counter that resetSeq sets back to 0.
 */
package com.meldara.gnsstools.upload.gw.wg

import java.util.concurrent.atomic.AtomicLong

class SeqGenerator {

    private val count = AtomicLong(0)

    fun getSeq(): String {
        return getSeqValue().toString()
    }

    fun getSeqValue(): Long {
        // Returns the old value, so calls yield 0, 1, 2.
        return count.getAndIncrement()
    }

    fun resetSeq() {
        count.set(0)
    }

    companion object {
        const val currentTag = "SeqGenerator"
        @JvmStatic
        val instance by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED) { SeqGenerator() }
    }

}
