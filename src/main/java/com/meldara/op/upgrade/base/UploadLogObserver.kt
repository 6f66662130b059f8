/*
 * RxJava observer for a file-chunk upload request that hands each emitted response to the helper's
 * chunk-response handler, along with the API, file, md5 and device id it holds. The subscription
 * handle from onSubscribe is kept so it can be disposed on error or completion. An error also
 * stops uploading the file identified by md5.
 */
package com.meldara.op.upgrade.base

import com.meldara.op.upgrade.base.callback.IUploadInfoCallback
import com.meldara.op.upgrade.base.model.UploadFileInfo
import com.meldara.op.upgrade.base.webapi.OPUpgradeBaseApiService
import com.meldara.op.upgrade.base.webapi.model.FileChunkResponseInfo
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult

import java.io.File

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.DisposalHelper

class UploadLogObserver(
    private val helper: OPUpgradeHelper,
    private val md5: String,
    private val callback: IUploadInfoCallback<UploadFileInfo>?,
    private val api: OPUpgradeBaseApiService,
    private val file: File,
    private val deviceId: String
) : Observer<OPWebApiResult<FileChunkResponseInfo>> {

    override fun onNext(response: OPWebApiResult<FileChunkResponseInfo>) {
        helper.dealFileChunkResponse(api, file, md5, deviceId, response, callback)
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    /**
     * Cleared after disposal, so a later terminal event finds null instead of disposing twice.
     */
    private var disposable: Disposable? = null
    override fun onError(e: Throwable) {
        helper.stopUploadingFile(md5, false, callback)
        DisposalHelper.disposeIfOpen(disposable)
        disposable = null
    }

    override fun onComplete() {
        DisposalHelper.disposeIfOpen(disposable)
        disposable = null
    }
}
