/*
 * Parses fields of NMEA sentences and maps their values onto app objects. The split functions cut
 * a sentence into its comma-separated fields up to the checksum marker. getDegreeFromString turns
 * a ddmm.mmmm or dddmm.mmmm field into decimal degrees, and the getSpecificTime overloads write a
 * time into a caller's Calendar. parseSnr and filterQuality adjust per-satellite signal values and
 * the fix quality according to what DeviceCapability reports for the device type.
 */
package com.meldara.gnsstools.utils.gnss

import androidx.annotation.IntRange
import com.meldara.code.dev.DeviceType
import com.meldara.communication.`object`.EnumSatelliteType
import com.meldara.communication.`object`.Satellite
import com.meldara.gnsstools.utils.gnss.NmeaConstants.NMEA_SPLIT_OF_CHECK_SUM
import com.meldara.gnsstools.utils.gnss.NmeaConstants.NMEA_SPLIT_OF_CONTENT
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import unnamed.DeviceCapability
import unnamed.DoubleParser

object NmeaUtils {

    @JvmStatic
    fun splitNmeaToArray(nmea: String?) = splitNmeaToArray(nmea, false)

    @JvmStatic
    fun splitNmeaToList(nmea: String?) = splitNmeaToList(nmea, false)

    @JvmStatic
    fun splitNmeaToArray(nmea: String?, containCheckSum: Boolean) =
        splitNmeaToList(nmea, containCheckSum)?.toTypedArray()

    @JvmStatic
    fun splitNmeaToList(nmea: String?, containCheckSum: Boolean): List<String>? {
        if (nmea.isNullOrEmpty()) return null

        val iMaxIndex = nmea.indexOf(NMEA_SPLIT_OF_CHECK_SUM)
        if (iMaxIndex < 0) return null

        val result = mutableListOf<String>()

        var iPre = 0
        var iCur = 0
        // Each pass takes the text up to the next comma. Once no comma remains, the last field
        // ends at '*' and iPre moves past it, which ends the loop.
        do {
            iCur = nmea.indexOf(NMEA_SPLIT_OF_CONTENT, iPre)

            if (iCur >= 0) {
                result.add(nmea.substring(iPre, iCur))
                iPre = iCur + 1
            } else {
                result.add(nmea.substring(iPre, iMaxIndex))
                iPre = iMaxIndex + 1
            }
        } while (iPre <= iMaxIndex)

        // Takes exactly the two characters after '*', so at least two must follow it or substring
        // throws.
        if (containCheckSum) result.add(nmea.substring(iMaxIndex + 1, iMaxIndex + 3))

        return result
    }

    @JvmStatic
    fun getDegreeFromString(ddmmmm: String?, isLatitude: Boolean): Double {
        if (ddmmmm.isNullOrEmpty()) return 0.0

        // 去除首尾空白字符
        var ePos = ddmmmm.length - 1
        var checkBlank = true

        // Trims characters with code 32 or lower from both ends. First decodeIndex moves forward
        // past leading blanks, then ePos moves back past trailing ones. After trimming, a latitude
        // needs at least two characters and a longitude three, or substring throws; an all-blank
        // string trims to an empty one.
        var decodeIndex = 0
        while (decodeIndex <= ePos) {
            val c = ddmmmm[if (checkBlank) decodeIndex else ePos]
            val isBlank = c.toInt() <= 32
            if (checkBlank) {
                if (isBlank) {
                    decodeIndex++
                } else {
                    checkBlank = false
                }
            } else {
                if (isBlank) {
                    ePos--
                } else break
            }
        }

        val ddmmmmClean = ddmmmm.subSequence(decodeIndex, ePos + 1).toString()
        val degree: Double
        val minute: Double

        if (isLatitude) {
            degree = DoubleParser.parse(ddmmmmClean.substring(0, 2))
            minute = DoubleParser.parse(ddmmmmClean.substring(2))
        } else {
            degree = DoubleParser.parse(ddmmmmClean.substring(0, 3))
            minute = DoubleParser.parse(ddmmmmClean.substring(3))
        }

        return degree + minute / 60
    }

    @JvmStatic
    fun getSpecificTime(calendar: Calendar, hour: Int, minute: Int, second: Int) =
        getSpecificTime(calendar, hour, minute, second, 0)

    @JvmStatic
    fun getSpecificTime(calendar: Calendar, hour: Int, minute: Int, second: Int, mills: Int) =
        getSpecificTime(
            calendar, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), hour, minute, second, mills
        )


    /**
     * 设置calendar的年月日、时分秒毫秒（公元纪年）并返回对应时间
     */
    @JvmStatic
    fun getSpecificTime(
        calendar: Calendar,
        year: Int,
        @IntRange(from = 0, to = 11) month: Int,
        day: Int,
        hour: Int, minute: Int, second: Int, mills: Int
    ): Date {
        // Changes the passed calendar in place and returns its time. The month is zero-based as in
        // Calendar, and the era is forced to AD, so a calendar previously set to BC still yields a
        // Common Era date.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = second
        calendar[Calendar.MILLISECOND] = mills
        calendar.set(
            Calendar.ERA,
            GregorianCalendar.AD
        )

        return calendar.time
    }

    @JvmStatic
    fun parseSnr(
        s: Satellite,
        noise: Int,
        signalId: String?,
        deviceType: DeviceType?,
    ) {
        if (null == signalId) {
            s.snr1 = noise
        } else if (DeviceCapability.isDualSignalDevice(deviceType)) {
            if (s.satelliteType == EnumSatelliteType.IRNSS) {
                if (("1" == signalId || "7" == signalId)) s.snr3 = noise
            } else {
                if (("1" == signalId || "7" == signalId)) s.snr1 = noise
                else s.snr2 = noise
            }
        } else if (DeviceCapability.isMultiSignalDevice(deviceType)) {
            // Example: on a multi-signal device, GPS signal "5" writes snr2, BDS "5" writes snr3,
            // and GALILEO "1" writes snr3.
            when (s.satelliteType) {
                EnumSatelliteType.GPS, EnumSatelliteType.QZSS -> {
                    if ("1" == signalId) s.snr1 = noise
                    else if ("5" == signalId) s.snr2 = noise
                    else if ("8" == signalId) s.snr3 = noise
                }
                EnumSatelliteType.GLONASS -> {
                    if (("1" == signalId)) s.snr1 = noise
                    else if (("3" == signalId)) s.snr2 = noise
                }
                EnumSatelliteType.GALILEO -> {
                    if (("1" == signalId)) s.snr3 = noise
                    else if ("2" == signalId) s.snr2 = noise
                    else if (("7" == signalId)) s.snr1 = noise
                }
                EnumSatelliteType.BDS -> {
                    if ("1" == signalId || "3" == signalId) s.snr1 = noise
                    else if ("5" == signalId) s.snr3 = noise
                    else if ("6" == signalId) s.snr2 = noise
                }
                EnumSatelliteType.IRNSS -> if ("1" == signalId) s.snr3 = noise
                EnumSatelliteType.SBAS -> s.snr1 = noise
                else -> {}
            }
        } else s.snr1 = noise

    }

    @JvmStatic
    fun filterQuality(
        deviceType: DeviceType?,
        quality: Int,
        stationId: String?,
        diffAge: String?,
        isConnected: Boolean = false
    ): Int {
        return if (2 == quality) {
            if (isConnected) quality
            else if (stationId.isNullOrEmpty()) {
                if (DeviceCapability.isMultiSignalDevice(deviceType)) 9
                else quality
            } else {
                when (stationId) {
                    "0000" -> if (diffAge.isNullOrEmpty()) 9
                    else quality
                    in NmeaConstants.SBAS_PRN_LIST -> 9
                    else -> quality
                }
            }
        } else {
            if (DeviceCapability.isMultiSignalDevice(deviceType)) {
                when (quality) {
                    50 -> 126
                    else -> quality
                }
            } else quality
        }
    }
}
