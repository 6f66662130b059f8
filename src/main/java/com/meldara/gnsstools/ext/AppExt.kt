package com.meldara.gnsstools.ext

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.meldara.core.BaseApplication
import kotlin.collections.sortedWith

/**
 * Uses the BaseApplication singleton so these helpers need no Context argument.
 */
fun getCtx(): BaseApplication {
    return BaseApplication.getInstance()
}

fun getString(@StringRes resId: Int): String {
    return getCtx().getString(resId)
}

fun getColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(getCtx(), resId)
}

fun getStringWithFormat(@StringRes resId: Int, str: String): String {
    return getCtx().getString(resId, str)
}

/**
 * compareValues puts null selector results first; returns a new sorted list.
 */
fun <T, R : Comparable<R>> sortMapValues(
    collections: Collection<T>,
    selector: (T) -> R?
): List<T> {
    return collections.sortedWith { o1, o2 ->
        compareValues(selector(o1), selector(o2))
    }
}
