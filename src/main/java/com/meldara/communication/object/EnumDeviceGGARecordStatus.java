/*
 * Three GGA recording states: not supported, open or closed.
 */
package com.meldara.communication.object;

public enum EnumDeviceGGARecordStatus {
    NOT_SUPPORT, OPEN, CLOSE
}
