/*
 * Holds update intervals in milliseconds, minimum distances, a provider tag and serial port
 * settings for location and NMEA handling. GPS updates default to 1000 ms and 1 m, and network
 * updates default to 5000 ms and 10.
 */
package com.meldara.gnsstools.utils.gnss

import android.os.Build
import androidx.annotation.RequiresApi

object LocationConstants {
    const val DEFAULT_MIN_TIME_OF_GPS_PROVIDER = 1000

    /**
     * gps最小间距为1m
     */
    const val DEFAULT_MIN_DISTANCE_OF_GPS_PROVIDER = 1

    const val DEFAULT_MIN_TIME_OF_NETWORK_PROVIDER = 5000

    const val DEFAULT_MIN_DISTANCE_OF_NETWORK_PROVIDER = 10

    /**
     * 无LOCATION时触发定位更新的间隔
     */
    const val DEFAULT_MIN_TIME_OF_LOCATION_UPDATE = 1000

    /**
     * 5000毫秒内未更新位置回调，则通过卫星数量触发onLocationChanged
     */
    const val TRIGGER_LOCATION_UPDATE_WITHOUT_NMEA = 5000

    const val SATELLITE_INTERVAL = 5000

    /**
     * The annotation limits use of this tag to API level R and above.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    const val TAG_GNSS_MODULE_PROVIDER = "SendDataToGnssChip"

    /**
     * 部分终端NMEA数据转换所需的设备文件
     */
    const val DEFAULT_READ_PORT_PATH = "/dev/ttyXeel0"

    const val DEFAULT_READ_PORT_BAUD_RATE = 230400
}
