/*
 * Decides from the app's assets whether it was repackaged, through a lazily built singleton whose
 * isRepackaged just runs the check lambda it is given. The companion check first lists the asset
 * root for a name containing SangForTag or equal to SangForFile, then also requires that
 * SangForFile opens. If listing throws, the open test alone decides. Both isSangForFileExist
 * overloads reduce to opening the asset and closing it again.
 */
package com.meldara.op.upgrade.base.utils

import android.content.Context
import android.content.res.AssetManager
import android.util.Log

import java.io.InputStream

import kotlin.jvm.JvmStatic

class SangForJudgement private constructor() : ISangForJudgement {

    companion object {

        val currentTag = "SangForJudgement"

        const val SangForTag = "SangFor"
        const val SangForFile = "GITINFO"

        @JvmStatic
        val instance: SangForJudgement by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SangForJudgement() }

        /**
         * 是否被 SangFor 打包
         */
        @JvmStatic
        fun isRepackaged(context: Context): Boolean {
            return instance.isRepackaged {

                val am = context.assets
                try {
                    val list = am.list("")?.let {
                        var existSangFor = false
                        for (item in it) {
                            if (item.contains(SangForTag, ignoreCase = true)
                                || item == SangForFile
                            ) {
                                Log.d(currentTag, "Detected SangFor file name: $item")
                                existSangFor = true
                                break
                            }
                        }
                        return@let existSangFor
                    } ?: false && isSangForFileExist(context, SangForFile)
                    if (list) {
                        Log.d(currentTag, "App repackaged by aTrust.")
                    } else {
                        Log.d(currentTag, "App not repackaged by aTrust.")
                    }
                    return@isRepackaged list
                } catch (e: Exception) {
                    // A listing failure falls back to the open test alone.
                    val d = isSangForFileExist(context, SangForFile)
                    if (d) {
                        Log.d(currentTag, "App repackaged by aTrust.")
                    } else {
                        Log.d(currentTag, "App not repackaged by aTrust.")
                    }
                    return@isRepackaged d
                }
            }
        }

        @JvmStatic
        fun isSangForFileExist(context: Context, filePath: String = SangForFile): Boolean {
            val assetManager = context.assets
            return isSangForFileExist(assetManager, filePath)
        }

        @JvmStatic
        fun isSangForFileExist(assetManager: AssetManager, filePath: String = SangForFile): Boolean {
            // Any failure to open, such as a missing asset, yields false rather than an exception.
            val inputStream: InputStream? = try {
                assetManager.open(filePath)
            } catch (e: Exception) {
                null
            }
            // The stream only proves the asset exists, so close errors are ignored once it has
            // opened.
            inputStream?.run {
                try {
                    close()
                } catch (e: Exception) {
                }
                return true
            }
            return false
        }

    }

}
