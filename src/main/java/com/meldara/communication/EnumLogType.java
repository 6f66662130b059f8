/*
 * Four logging schedules: once, onchanged, interval and cancel.
 */
package com.meldara.communication;

enum EnumLogType {
    once,
    onchanged,
    interval,
    cancel
}
