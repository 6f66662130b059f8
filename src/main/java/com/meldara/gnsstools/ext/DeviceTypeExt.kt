/*
 * Extension predicates that sort a nullable DeviceType into device families, each returning false
 * for null and otherwise testing the receiver against a fixed set of constants. The sets overlap,
 * so one type can satisfy several predicates: QminiA10UP is true for both isF9p and isQminiA10,
 * and QpadX8CM for isF9p, isQpadX8 and isQpadX8CM. The predicates share no state and can be called
 * in any order.
 */
package com.meldara.gnsstools.ext

import com.meldara.code.dev.DeviceType

fun DeviceType?.isF9p(): Boolean {
    // A null receiver counts as no match rather than an error, so callers can pass a missing
    // device type directly; the same guard opens every predicate below.
    if (this == null) {
        return false
    }
    // The F9p group cuts across families: it takes some QminiA10 and QpadX8 variants but not plain
    // QminiA10 or QpadX8.
    return this == DeviceType.QpadX8CM ||
            this == DeviceType.QminiA20 ||
            this == DeviceType.QminiA30 ||
            this == DeviceType.QminiA10Pro ||
            this == DeviceType.QminiA10UP ||
            this == DeviceType.QminiA10CM ||
            this == DeviceType.QminiA10UWB ||
            this == DeviceType.QboxS30
}

fun DeviceType?.isQminiA1(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QminiA1
}

fun DeviceType?.isQminiA10(): Boolean {
    if (this == null) {
        return false
    }
    // Three of these A10 types also belong to the F9p group.
    return this == DeviceType.QminiA10 ||
            this == DeviceType.QminiA10U ||
            this == DeviceType.QminiA10B ||
            this == DeviceType.QminiA10UP ||
            this == DeviceType.QminiA10CM ||
            this == DeviceType.QminiA10UWB ||
            this == DeviceType.QminiA10Pro
}

fun DeviceType?.isQminiA20(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QminiA20
}

fun DeviceType?.isQminiA3(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QminiA3
}

fun DeviceType?.isQminiA30(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QminiA30
}

fun DeviceType?.isQminiA5(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QminiA5 ||
            this == DeviceType.QminiA5T
}

fun DeviceType?.isQminiA6(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QminiA6
}

fun DeviceType?.isQminiA7(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QminiA7 ||
            this == DeviceType.QminiA7T ||
            this == DeviceType.QminiA7UAV
}

fun DeviceType?.isQpadX100(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QpadX100 ||
            this == DeviceType.QpadX100A ||
            this == DeviceType.QpadX100UAV
}

/** Matches every QpadX3 variant by its name prefix. */
fun DeviceType?.isQpadX3(): Boolean {
    if (this == null) {
        return false
    }
    val name = this.name
    // The test is on the constant's name, so the four types in isQpadX3Quad pass here too, as does
    // any type whose name begins with QpadX3's name.
    return name.startsWith(DeviceType.QpadX3.name)
}

fun DeviceType?.isQpadX3Quad(): Boolean {
    if (this == null) {
        return false
    }
    // Only these four types count as quad; plain QpadX3 does not.
    return this == DeviceType.QpadX3HRTD ||
            this == DeviceType.QpadX3HITD ||
            this == DeviceType.QpadX3HTTD ||
            this == DeviceType.QpadX3HT2DTD
}

fun DeviceType?.isQpadX5(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QpadX5
}

fun DeviceType?.isQpadX8(): Boolean {
    if (this == null) {
        return false
    }
    // QpadX8CM and QpadX8DM pass here and also have their own single-type predicates below.
    return this == DeviceType.QpadX8 ||
            this == DeviceType.QpadX8T ||
            this == DeviceType.QpadX8CM ||
            this == DeviceType.QpadX8DM
}

fun DeviceType?.isQpadX8CM(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QpadX8CM
}

fun DeviceType?.isQpadX8DM(): Boolean {
    if (this == null) {
        return false
    }
    return this == DeviceType.QpadX8DM
}
