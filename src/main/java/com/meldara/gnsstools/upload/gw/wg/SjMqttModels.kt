/*
 * Top-level helpers that fill SjMqttRequest envelopes and SjMqttRequestParam payloads, plus shared
 * identifier constants and a battery level.
 */
package com.meldara.gnsstools.upload.gw.wg

import unnamed.DateFormatUtils

/** 硬帽标识符 */
const val IDENTIFIER_ID_OF_HELMET = "SAFHEL"

/** 硬手持标识符 */
const val IDENTIFIER_ID_OF_DEVICE = "HADHELD"


/**
 * Volatile, so a write on one thread is seen by readers on other threads; it reads 0 until first
 * set.
 */
@Volatile
var currentBattery: Int = 0

fun <T> buildSjMqttRequest(type: String, edgeId: String, params: T): SjMqttRequest<T> {
    val mqttMsg = SjMqttRequest<T>()
    // Each request takes the next sequence value as its message id.
    mqttMsg.mid = SeqGenerator.instance.getSeqValue()
    mqttMsg.deviceId = edgeId
    mqttMsg.timestamp = DateFormatUtils.getDateStr()
    mqttMsg.type = type
    mqttMsg.param = params
    return mqttMsg
}

fun <T> buildSjMqttRequestParam(params: T): SjMqttRequestParam<T> {
    // Uses the same method name that SjMqttRequestParam already defaults to.
    return buildSjMqttRequestParam("Hi-Target", params)
}

fun <T> buildSjMqttRequestParam(method: String, params: T): SjMqttRequestParam<T> {
    val param = SjMqttRequestParam<T>()
    param.method = method
    param.data = params
    return param
}
