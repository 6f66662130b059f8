/*
 * Reads a plain-text log of GGA sentences and writes a two-line CSV (header and one result row) of
 * time-to-fix statistics, plus helpers that find such logs and the reference point they are
 * checked against. analysisFileAndSave(file) builds the known point from a FixPos*.txt found under
 * the log's directory. Its two-argument overload opens an AnalysisResult output file and hands
 * each CSV line from analysisFile to the writer. analysisFile walks the log once, tracking the
 * first single, float and fixed epochs until a stop condition is met. The remaining functions
 * select gga*.txt files, optionally by the timestamp parsed from their names.
 */
package com.meldara.gnsstools.utils

import com.meldara.communication.DeviceManager
import com.meldara.communication.DeviceTimeHelper
import com.meldara.gnsstools.App
import com.meldara.gnsstools.utils.gnss.NmeaAnalysis
import com.meldara.gnsstools.utils.gnss.NmeaUtils
import unnamed.DateFormatUtils
import unnamed.SpUtils
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 输入 GGA纯文本文件，输出带表头的Csv文件
 * */
fun analysisFile(file: File, knownPoint: Point3D?, callback: (csvLine: String) -> Unit){
    // A missing file produces no callback at all, not even the header.
    if (!file.exists())
        return

    // Column positions matter: analysisResultList indexes 0 to 7 follow this order, so 3 is the
    // error flag, 6 the start and 7 the end time.
    val csvHeadList = listOf("首次达到单点时间差","浮动到首次固定时间差","浮动到真实固定时间差","有无错误固定解","单点到真实固定时间差","单点到稳定固定时间差","数据分析开始时刻","数据分析结束时刻")

    file.bufferedReader().use { reader->
        callback.invoke("${csvHeadList.joinToString(",")}\n")

        // A point with x or y exactly 0.0 counts as no known point, which changes the stop rule
        // below.
        val validPoint = isValidPoint(knownPoint)

        //存下10个连续的固定解
        val fixPointList = mutableListOf<Triple<String,Long,NmeaAnalysis.GGA>>()
        val nmeaAnalysis = NmeaAnalysis()

        // One instance is reused for every line when turning hour, minute, second and milliseconds
        // into epoch time.
        val calendar = Calendar.getInstance()

        //数据分析起始时刻
        var nmeaTime = 0L

        //分析结果列
        var analysisResultList:Array<String> = Array<String>(csvHeadList.size){""}

        //第一次达到单点标记
        var isFirstSingleTime = false
        var firstSingleTime = 0L

        //第一次达到浮动解标记
        var isFirstFloatTime = false
        var firstFloatTime = 0L

        //第一次达到固定解的标记
        var isFixedTime = false
        var fixedTime = 0L

        //到达10个固定解的标记
        var isTenFixedTime = false

        //到达1个真实固定解的标记
        var isRealFixedTime = false

        //有无错误的固定解
        var isErrorFix = false

        var line = ""

        // index counts every line, including those skipped below, so the start-time estimate
        // assumes one line per second.
        for ((index, it) in reader.lineSequence().withIndex()) {
            line = it
            val splitList = NmeaUtils.splitNmeaToList(line)
            val gga = nmeaAnalysis.analyzeGGA(splitList)

            // Short lines, unparsed GGA, invalid times or an empty time field are skipped but
            // still advance index.
            if (splitList == null || splitList.size < 15)
                continue
            if (gga == null)
                continue
            if (!gga.isValidTime)
                continue
            if (splitList[1].isEmpty())
                continue

            val itemNmeaTime = NmeaUtils.getSpecificTime(calendar, gga.hour, gga.minute, gga.second, gga.mills).time

            //尚未达到单点时，按行号推算起始时刻
            if (analysisResultList[0].isEmpty()) {
                if (index == 0) {
                    nmeaTime = itemNmeaTime
                    analysisResultList[6] = splitList[1]
                } else {
                    // Example: the first usable line at index 3 stamped 10:00:05.000 gives a start
                    // of 10:00:02.000. This is recomputed on every line until column 0 is filled.
                    nmeaTime = itemNmeaTime - 1000 * index
                    analysisResultList[6] = DateFormatUtils.getFormatDateStr(Date(nmeaTime), "HHmmss.SSS")
                }
            }

            when {
                //第一次达到单点
                gga.quality == 1 -> {
                    if (!isFirstSingleTime) {
                        isFirstSingleTime = true
                        firstSingleTime = itemNmeaTime
                        // Whole seconds rounded down, plus one: a single fix 2500 ms after the
                        // start gives "3".
                        analysisResultList[0] = "${1 +((itemNmeaTime - nmeaTime) / 1000)}"
                    }
                    // Before ten fixes are collected, a single (1) or float (5) epoch empties the
                    // list; other quality values leave it as is.
                    if (isFixedTime && !isTenFixedTime) {
                        fixPointList.clear()
                    }
                }
                //首次达到浮动
                gga.quality == 5 -> {
                    //首次
                    if (!isFirstFloatTime) {
                        isFirstFloatTime = true
                        firstFloatTime = itemNmeaTime
                    }
                    if (isFixedTime && !isTenFixedTime) {
                        fixPointList.clear()
                    }
                }
                //固定解
                gga.quality == 4 -> {
                    if (!isFixedTime) {
                        isFixedTime = true
                        fixedTime = itemNmeaTime
                        // Seconds from the first float to the first fix, or "1" when no float came
                        // first.
                        analysisResultList[1] = if (isFirstFloatTime) {
                            "${1 + ((itemNmeaTime - firstFloatTime) / 1000)}"
                        } else {
                            "1"
                        }
                    }

                    //存满10个固定解
                    if(!isTenFixedTime) {
                        fixPointList.add(Triple(line, itemNmeaTime, gga))
                        if (fixPointList.size >= 10) {
                            isTenFixedTime = true
                            // The stable-fix moment is the oldest of the ten stored fixes,
                            // measured from the later of the first single time and the start
                            // estimate.
                            val itemTenFixedTime = fixPointList[0].second
                            analysisResultList[5] = if (isFirstSingleTime) {
                                val startTime = if (firstSingleTime > nmeaTime) firstSingleTime else nmeaTime
                                "${1 + ((itemTenFixedTime - startTime) / 1000)}"
                            }else{
                                ""
                            }
                        }
                    }

                    //固定解,与已知点，坐标距离相比较
                    if (validPoint && knownPoint != null) {
                        val differDis = knownPoint.run {
                            // Both points go through convertCoordinate in radians, the known point
                            // at height 0. If either result is null, the distance is taken on raw
                            // longitude and latitude instead.
                            val dBlh = DeviceManager.getInstance().convertCoordinate(Math.toRadians(y),Math.toRadians(x),0.0)
                            val tXyz = DeviceManager.getInstance().convertCoordinate(Math.toRadians(gga.latitude),Math.toRadians(gga.longitude),gga.altitude)
                            if (dBlh==null || tXyz==null) {
                                calcDistance(x, y, gga.longitude, gga.latitude)
                            } else {
                                calcDistance(dBlh[0],dBlh[1],tXyz[0],tXyz[1])
                            }
                        }

                        // Rounded to 8 decimals. Above 1e-5 marks an error fix, below 1e-6 marks
                        // the real fix, and values in between set neither flag.
                        val itemDistance = transDoubleDecimal(differDis, 8)
                        if (itemDistance > 0.00001 && !isErrorFix)
                            isErrorFix = true

                        if (itemDistance < 0.000001 &&!isRealFixedTime) {
                            isRealFixedTime = true
                            if (isFirstFloatTime) {
                                // Real-fix time is counted from the first float if there was one,
                                // otherwise from the first fix, but never from before the start
                                // estimate.
                                val perStartTime = if (firstFloatTime > nmeaTime) firstFloatTime else nmeaTime
                                analysisResultList[2] ="${1 +((itemNmeaTime - perStartTime)/1000)}"
                            }else{
                                val perStartTime = if (fixedTime > nmeaTime) fixedTime else nmeaTime
                                analysisResultList[2] ="${1 +((itemNmeaTime - perStartTime)/1000)}"
                            }
                            if (isFirstSingleTime) {
                                val perStartTime = if (firstSingleTime > nmeaTime) firstSingleTime else nmeaTime
                                analysisResultList[4] ="${1 +((itemNmeaTime - perStartTime)/1000)}"
                            }else{
                                analysisResultList[4] =""
                            }
                        }
                    } else {
                        // Without a usable known point, columns 2 and 4 are blanked once ten fixes
                        // are reached.
                        if (isTenFixedTime){
                            analysisResultList[2] = ""
                            analysisResultList[4] = ""
                        }
                    }
                }
            }

            // With no known point the run ends at ten stored fixes; with one, it waits for a real
            // fix as well.
            if (isTenFixedTime) { //大于10个连续固定解
                if (!validPoint) { //无已知点，则以大于10个连续固定为终点
                    analysisResultList[7] = splitList[1]
                    break
                }
                if (isRealFixedTime) { //有已知点，则以得到真实到达固定时书为终点
                    analysisResultList[7] = splitList[1]
                    break
                }
            }

            // If no stop condition is met, the end time is the time field of the last usable line.
            analysisResultList[7] = splitList[1]
        }

        //有无错误固定解
        analysisResultList[3] = if (isErrorFix) "是" else "否"

        //单点到稳定固定为空时，使用单点到真实固定的结果
        analysisResultList.run {
            // If no ten-fix run was reached, column 5 takes the single-to-real-fix value.
            if (this[5].isEmpty() && this[4].isNotEmpty()) {
                this[5] = this[4]
            }
        }

        // Second and last callback, so the output is exactly a header and one row.
        callback.invoke("${analysisResultList.joinToString(",")}\n")
    }
}

fun isValidPoint(point: Point3D?):Boolean {
    return point != null && point.x != 0.0 && point.y != 0.0
}

/**
 * BigDecimal is built from the exact binary value of num and rounded half-up. An exception, such
 * as for NaN or infinity, leads to truncation when digits is 0 or less, otherwise to a
 * DecimalFormat attempt, and as a last resort num is returned unchanged.
 */
fun transDoubleDecimal(num: Double, digits: Int):Double {
    try {
        return BigDecimal(num)
            .setScale(digits, BigDecimal.ROUND_HALF_UP)
            .toDouble()

    } catch (e: Exception) {
        e.printStackTrace()
        return if (digits <= 0) {
            num.toInt().toDouble()
        } else try {
            val format = "%.${digits}f"
            val df = DecimalFormat(format)
            df.format(num).toDouble()
        } catch (ex: Exception) {
            ex.printStackTrace()
            num
        }
    }
}

fun analysisFileAndSave(file: File) {
    if (!file.exists())
        return

    // walk() descends into subdirectories and takes the first file it meets whose name starts with
    // FixPos and ends in .txt.
    val fixPosFile = file.parentFile?.walk()
        ?.filter { it.isFile && it.name.startsWith("FixPos") && it.name.endsWith(".txt") }
        ?.firstOrNull()

    val knownPoint = fixPosFile?.let{
        try {
            // The file is read as comma-separated numbers, and the first two become x and y. A
            // parse error or fewer than two values gives null, which falls back to
            // Point3D(0.0,0.0), and isValidPoint rejects that.
            it.readText().split(",").map { value -> value.toDouble() }.run {
                Point3D(this[0],this[1])
            }
        }catch (e:Exception) {
            null
        }

    } ?: Point3D(0.0,0.0)

    analysisFileAndSave(file, knownPoint)
}

fun analysisFileAndSave(file: File, knownPoint: Point3D?) {
    if (!file.exists())
        return

    // Every "gga" in the name is replaced. Any existing result file is deleted and created again
    // empty.
    val outputFile = File(file.parentFile, file.name.replace("gga","AnalysisResult"))
    if (outputFile.exists())
        outputFile.delete()
    if (!outputFile.exists())
        outputFile.createNewFile()

    // use closes the writer after the explicit flush, including when analysisFile returns early.
    outputFile.bufferedWriter().use {
        analysisFile(file, knownPoint) {csvLine ->
            it.write(csvLine)
        }
        it.flush()
    }
}

fun getRecordFileList(dir: File):List<File> {
    // Recursive search, with no ordering beyond walk's top-down traversal.
    return dir.walk().filter { it.isFile && it.name.startsWith("gga") && it.name.endsWith(".txt") }
        .toList()
}

/**
 * 从文件名中解析文件时间
 * */
fun getRecordFileTime(file: File):Long {
    // The text after the last '-' of the base name is parsed as yyyyMMddHHmmss. A parse failure or
    // null date falls back to the file's last-modified time.
    val recordTimeStr = file.nameWithoutExtension.substringAfterLast("-")
    return try {
        val simpleDateFormat = DateFormatUtils.getDateFormat("yyyyMMddHHmmss")
        val parseDate = simpleDateFormat.parse(recordTimeStr)
        parseDate?.time ?: file.lastModified()
    }catch (e:Exception) {
        file.lastModified()
    }
}

/**
 * 获取指定相对时间内的测试记录文件
 * */
fun getRecordFileListByTime(dir: File):List<File> {
    val serverTime = DeviceTimeHelper.getInstance().getServerTime()
    // Without a saved start, the start defaults to the server time, so only files stamped exactly
    // at that moment match.
    val startTime = SpUtils.getLong(App.PREF_RECORD_AND_ANALYSIS_TEST_START_TIME, serverTime)
    return getRecordFileListByTime(dir, startTime, serverTime)
}

fun getRecordFileListByTime(dir: File, startTime:Long):List<File> {
    return dir.walk().filter {
        it.isFile && it.name.startsWith("gga") && it.name.endsWith(".txt")
    }.filter {testFile->
        val itemTestFileTime = getRecordFileTime(testFile)
        // The upper bound is the server time, read again for each file.
        startTime <= itemTestFileTime && itemTestFileTime <= DeviceTimeHelper.getInstance().getServerTime()
    }
        .toList()
}

fun getRecordFileListByTime(dir: File, startTime:Long, endTime:Long):List<File> {
    return dir.walk().filter {
        it.isFile && it.name.startsWith("gga") && it.name.endsWith(".txt")
    }.filter {testFile->
        val itemTestFileTime = getRecordFileTime(testFile)
        // Both bounds are inclusive.
        startTime <= itemTestFileTime && itemTestFileTime <= endTime
    }
        .toList()

}




/**
 * 计算两点间的平面直角距离
 * */
fun calcDistance(x1:Double, y1:Double, x2:Double, y2:Double):Double{//计算两点间距离公式
    // Plain Euclidean distance in the inputs' own units; on the degree fallback above, the result
    // is in degrees.
    return sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))
}
