/*
 * Resource helpers that go through the BaseApplication instance, so they need no Activity context,
 * plus a generic sort by a nullable key.
 */
package com.meldara.gnsstools.ext

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.meldara.core.BaseApplication
import kotlin.collections.sortedWith

val ctx: BaseApplication
    get() = BaseApplication.getInstance()

fun getString(@StringRes resId: Int): String {
    return ctx.getString(resId)
}

fun getColor(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(ctx, resId)
}

fun getStringWithFormat(@StringRes resId: Int, str: String): String {
    return ctx.getString(resId, str)
}

fun <T, R : Comparable<R>> sortMapValues(
    collections: Collection<T>,
    selector: (T) -> R?
): List<T> {
    // compareValues puts null keys first, so keys null, 3, 1 sort to null, 1, 3.
    return collections.sortedWith { o1, o2 ->
        compareValues(selector(o1), selector(o2))
    }
}
