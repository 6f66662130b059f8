/*
 * Collects NMEA sentence type codes, framing bytes, delimiters and SBAS PRN tables used when
 * splitting and checking sentences. The field delimiter comes both as a precompiled Pattern and as
 * a raw regex string, and both hold the same "[,*]" text. The SBAS values are built at object
 * initialisation. The NMEA PRN range is shifted by SBAS_PRN_DIFF, and each shifted number is
 * formatted as a four-digit string.
 */
package com.meldara.gnsstools.utils.gnss

import android.util.Range
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlin.jvm.JvmField

/**
 * NMEA字段识别码和校验码
 */
object NmeaConstants {
    /*
     *NMEA语句类型
     */
    /**
     * GGA - GPS定位信息
     */
    const val NMEA_STR_OF_GGA = "GGA"

    /**
     * GLL - 大地坐标
     */
    const val NMEA_STR_OF_GLL = "GLL"

    /**
     * GSA - 当前卫星信息
     */
    const val NMEA_STR_OF_GSA = "GSA"

    /**
     * GSV - 可视卫星信息
     */
    const val NMEA_STR_OF_GSV = "GSV"

    /**
     * ZDA - 时间和日期信息数据
     */
    const val NMEA_STR_OF_ZDA = "ZDA"

    /**
     * RMC - 推荐定位数据
     */
    const val NMEA_STR_OF_RMC = "RMC"

    /**
     * DHV -  地面速度信息
     */
    const val NMEA_STR_OF_DHV = "DHV"

    /**
     * VTG - 速度向量和地面数据
     */
    const val NMEA_STR_OF_VTG = "VTG"

    /**
     * GST - 定位误差统计
     */
    const val NMEA_STR_OF_GST = "GST"

    /**
     * NMEA起始符
     */
    const val NMEA_START_MARK: Byte = 36

    /**
     * 字段分隔标记
     */
    const val NMEA_SPLIT_MARK: Byte = 44

    /**
     * 校验码分隔标记
     */
    const val NMEA_CHECKSUM_MARK: Byte = 42

    /**
     * NMEA结束标记1
     */
    const val NMEA_END_MARK_1: Byte = 13

    /**
     * NMEA结束标记2
     */
    const val NMEA_END_MARK_2: Byte = 10

    /**
     * 每条NMEA消息以"$"开头
     */
    const val NMEA_SPLIT_OF_HEAD = "$"

    /**
     * 每条NMEA消息以"\r\n"结尾"
     */
    const val NMEA_SPLIT_OF_END = "\r\n"

    /**
     * NMEA内容以","分割
     */
    const val NMEA_SPLIT_OF_CONTENT = ","

    /**
     * 校验码开始标记
     */
    const val NMEA_SPLIT_OF_CHECK_SUM = "*"

    /**
     * ','或'*'匹配
     */
    @JvmStatic
    val NMEA_SPLIT_PATTERN: Pattern = "[,*]".toPattern()

    /**
     * 用于分割nmea数据的正则表达式串
     */
    const val NMEA_SPLIT_REGEX_STR = "[,*]"

    /**
     * 界标站id未指明时的占位id
     */
    const val ZERO_STATION_ID = "0000"

    @JvmField
    val SATELLITE_PRN_FORMAT = DecimalFormat("0000")

    @JvmField
    val SBAS_PRN_DIFF = 87

    @JvmField
    val SBAS_PRN_RANGE_IN_NMEA = Range(33, 193)

    /**
     * Shifts both ends by 87, so 33..193 becomes 120..280.
     */
    @JvmField
    val SBAS_PRN_RANGE = Range(
        SBAS_PRN_RANGE_IN_NMEA.lower + SBAS_PRN_DIFF,
        SBAS_PRN_RANGE_IN_NMEA.upper + SBAS_PRN_DIFF
    )

    /**
     * The loop uses until, so the upper bound 280 is left out. The list holds 160 strings, "0120"
     * through "0279". NmeaUtils.filterQuality tests station ids against this list.
     */
    @JvmField
    val SBAS_PRN_LIST = with(mutableListOf<String>()) {
        for (i in SBAS_PRN_RANGE.lower until SBAS_PRN_RANGE.upper) add(SATELLITE_PRN_FORMAT.format(i))
        this
    }


}
