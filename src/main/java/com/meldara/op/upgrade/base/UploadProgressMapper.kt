/*
 * Maps an upload-progress query result to the next single to run. That is either the same result
 * passed through, or the supplied initSlices single, which restarts the upload with all slices. A
 * failed result with any code other than 17001 becomes an error single carrying the message, with
 * the code wrapped as its cause.
 */
package com.meldara.op.upgrade.base

import com.meldara.op.upgrade.base.webapi.model.FileChunkResponseInfo
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class UploadProgressMapper<T, R>(
    private val initSlices: Single<OPWebApiResult<FileChunkResponseInfo>>,
) : Function<OPWebApiResult<FileChunkResponseInfo>, SingleSource<out OPWebApiResult<FileChunkResponseInfo>>> {
    override fun apply(uploadProgressResponse: OPWebApiResult<FileChunkResponseInfo>): SingleSource<out OPWebApiResult<FileChunkResponseInfo>> {
        return if (uploadProgressResponse.isSuccess) {
            // A successful result with null data is treated like an unknown state and also
            // restarts all slices.
            uploadProgressResponse.data?.let {
                if (it.finished == 0 && it.exitChunkList.isNullOrEmpty()) {
                    // finished为0并且exitChunkList为空时，需要对文件的所有切片重新进行上传
                    initSlices
                } else {
                    Single.just(uploadProgressResponse)
                }
            } ?: initSlices
        } else {
            // 错误代码errCode为17001时，需要对文件的所有切片重新进行上传
            if ("17001".equals(uploadProgressResponse.code, true)) initSlices
            else Single.error(Throwable(uploadProgressResponse.msg, Throwable(uploadProgressResponse.code)))
        }
    }
}
