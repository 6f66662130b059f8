/*
 * Reads and watches a configuration that another package publishes through a content provider.
 * Callers can check isContentProviderSupported, then register an observer on the Config table so
 * that changes reach OpContentObserver. They call getCurrentOpServerCfg to read row 0 as a host
 * and port pair. Each provider call is wrapped so that failures are logged through LogHelper and
 * not thrown, and the config read falls back to the caller's default.
 */
package com.meldara.gnsstools.upgrade

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import com.meldara.tools.logger.LogHelper

object OpContentProviderHelper {
    private const val currentTag = "OpContentProviderHelper"

    const val OP_PACKAGE_NAME = "com.meldara.op.business"

    /**
     * 配置内容提供者的 authority
     */
    const val OP_AUTHORITY = "com.meldara.op.business.config.provider"

    /**
     * 配置表名：Config
     */
    const val OP_CFG_TABLE_NAME = "Config"

    /**
     * 支持内容提供者的最低版本号
     */
    const val OP_SUPPORTED_VERSION_CODE = 20109010

    /**
     * 配置表共计4个字段
     */
    const val OP_CFG_TABLE_COLUMN_ID = "_id"

    /**
     * 配置名称：包名
     */
    const val OP_CFG_TABLE_COLUMN_NAME = "name"

    /**
     * 配置内容：服务器地址ip:端口
     */
    const val OP_CFG_TABLE_COLUMN_VALUE = "value"
    const val OP_CFG_TABLE_COLUMN_TIME = "time"

    /**
     * 默认 _id：0
     */
    internal const val OP_CFG_DEFAULT_ID = 0L

    /**
     * 判断当前版本是否支持
     */
    @JvmStatic
    fun isContentProviderSupported(currentVersionCode: Long): Boolean {
        // The threshold is inclusive: 20109010 returns true and 20109009 returns false.
        return currentVersionCode >= OP_SUPPORTED_VERSION_CODE
    }

    /**
     * Built once on first use, this points at the Config table under OP_AUTHORITY with no row id.
     */
    private val OP_CFG_URI: Uri by lazy {
        Uri.Builder()
            .scheme(ContentResolver.SCHEME_CONTENT)
            .authority(OP_AUTHORITY)
            .appendPath(OP_CFG_TABLE_NAME)
            .build()
    }

    /**
     * This is row 0 of the Config table. getCurrentOpServerCfg queries it, and OpContentObserver
     * compares incoming change URIs against it.
     */
    val OP_CFG_URI_WITH_ID: Uri by lazy {
        ContentUris.withAppendedId(OP_CFG_URI, OP_CFG_DEFAULT_ID)
    }


    @JvmStatic
    fun registerContentObserver(
        context: Context,
        contentObserver: ContentObserver
    ) {
        runCatching {
            // Descendants are enabled, so a change to any row under the table is delivered, and
            // the observer does the filtering.
            context.contentResolver.registerContentObserver(
                OP_CFG_URI,
                true,
                contentObserver
            )
        }.onSuccess {
            LogHelper.instance
                .logWithTag(
                    currentTag,
                    "registerContentObserver onSuccess",
                    Log.DEBUG
                )
        }.onFailure {
            LogHelper.instance
                .logThrowable(
                    currentTag,
                    "registerContentObserver onFailure",
                    it,
                    Log.ERROR
                )
        }
    }

    @JvmStatic
    fun unregisterContentObserver(
        context: Context,
        contentObserver: ContentObserver
    ) {
        // Any exception is logged at error level and not rethrown, so callers need no try block.
        runCatching {
            context.contentResolver.unregisterContentObserver(contentObserver)
        }.onSuccess {
            LogHelper.instance
                .logWithTag(
                    currentTag,
                    "unregisterContentObserver onSuccess",
                    Log.DEBUG
                )
        }.onFailure {
            LogHelper.instance
                .logThrowable(
                    currentTag,
                    "unregisterContentObserver onFailure",
                    it,
                    Log.ERROR
                )
        }
    }

    /**
     * 查询配置内容提供者，传入默认配置及 Context，返回最新有效配置
     */
    @JvmStatic
    fun getCurrentOpServerCfg(context: Context, defaultServerCfg: Pair<String, Int>): Pair<String, Int> {
        // A monotonic start time; each log line reports the milliseconds elapsed since this point.
        val startTimeMills = SystemClock.elapsedRealtime()
        // This is returned unchanged unless row 0 parses successfully. A null cursor, an empty
        // result or a bad value all yield the default.
        var serverCfg = defaultServerCfg
        try {
            // From API 26 the four-argument overload runs with a null Bundle and no sort order.
            // Older levels sort by _id ASC. Only the first row is read either way.
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.contentResolver.query(
                    OP_CFG_URI_WITH_ID,
                    null,
                    null,
                    null
                )
            } else {
                context.contentResolver.query(
                    OP_CFG_URI_WITH_ID,
                    null,
                    null,
                    null,
                    "$OP_CFG_TABLE_COLUMN_ID ASC"
                )
            }
            // use closes the cursor on every path, including when reading it throws.
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndexName: Int = it.getColumnIndex(OP_CFG_TABLE_COLUMN_NAME)
                    val columnIndexValue: Int = it.getColumnIndex(OP_CFG_TABLE_COLUMN_VALUE)
                    // getColumnIndex returns -1 for an absent column; then nothing is read and the
                    // default stays.
                    if (columnIndexName >= 0 && columnIndexValue >= 0) {
                        runCatching {
                            val cfgPackageName = it.getString(columnIndexName)
                            val cfgValue = it.getString(columnIndexValue)
                            // Rows that name any other package are ignored without error, and the
                            // onSuccess log still fires.
                            if (OP_PACKAGE_NAME == cfgPackageName) {
                                // A value of host:8080 gives Pair(host, 8080), and a value of
                                // a:1:2 gives Pair(a, 1). A null value, a value without a colon or
                                // a non-numeric port throws before serverCfg is assigned, and the
                                // throw lands in onFailure.
                                val array = cfgValue.split(":")
                                serverCfg = Pair(array[0], array[1].toInt())
                            }
                        }.onSuccess {
                            LogHelper.instance
                                .logWithTag(
                                    currentTag,
                                    "getCurrentOpServerCfg onSuccess, time: ${SystemClock.elapsedRealtime() - startTimeMills} ms.",
                                    Log.DEBUG
                                )
                        }.onFailure {
                            LogHelper.instance
                                .logThrowable(
                                    currentTag,
                                    "getCurrentOpServerCfg onFailure, time: ${SystemClock.elapsedRealtime() - startTimeMills} ms.",
                                    it,
                                    Log.ERROR
                                )
                        }
                    }
                }
            }
        } catch (t: Exception) {
            // Exceptions from query or from the cursor end up here, and the default is returned.
            LogHelper.instance
                .logThrowable(
                    currentTag,
                    "getCurrentOpServerCfg Exception, time: ${SystemClock.elapsedRealtime() - startTimeMills} ms.",
                    t,
                    Log.ERROR
                )
        }
        return serverCfg
    }
}
