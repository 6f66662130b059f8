/*
 * Upload completion status values: 0 is unfinished, 1 is finished.
 */
package com.meldara.op.upgrade.base.webapi.model

const val FILE_UPLOAD_UNFINISHED = 0 // 未完成
const val FILE_UPLOAD_FINISHED = 1   // 已完成
