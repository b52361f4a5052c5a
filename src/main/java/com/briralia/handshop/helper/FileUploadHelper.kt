package com.briralia.handshop.helper

import android.content.Context
import com.briralia.handshop.modle.UploadFileInfo
import com.briralia.handshop.oss.OssFileUpload
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/** Uploads local files to the file store (through [OssFileUpload]) on io. */
class FileUploadHelper {

    /** Uploads `info.path` to `info.uploadPath`; emits [info] with `isUploadSuccess` set. */
    fun startUpLoad(info: UploadFileInfo, ctx: Context): Observable<UploadFileInfo> = Observable.fromCallable {
        info.isUploadSuccess = OssFileUpload.with(ctx, info.uploadPath, info.path).putObjectFromLocalFile()
        info
    }.subscribeOn(Schedulers.io())

    companion object {
        /** Uploads each file in turn; emits the store paths of those that were stored, in order. */
        @JvmStatic
        fun startUploadFileList(ctx: Context, paths: List<String>): Observable<List<String>> = Observable.fromCallable {
            paths.mapNotNull { path ->
                val oss = "upload/${UUID.randomUUID()}.${path.substringAfterLast('.', "dat")}"
                oss.takeIf { OssFileUpload.with(ctx, oss, path).putObjectFromLocalFile() }
            }
        }.subscribeOn(Schedulers.io())
    }
}
