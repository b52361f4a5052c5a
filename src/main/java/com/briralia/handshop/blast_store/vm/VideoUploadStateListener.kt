package com.briralia.handshop.blast_store.vm

import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.ext.toException
import com.briralia.handshop.oss.OssFileUpload
import com.briralia.handshop.utils.ImageProxy
import io.reactivex.ObservableEmitter
import okhttp3.Call

/**
 * Ends one item's upload stream: on success the item points at its stored file; a cancel (the photo's
 * task key changed) stops the upload; a failure errors the stream.
 */
class VideoUploadStateListener(
    private val videoData: VideoData,
    private val ob: ObservableEmitter<VideoData>,
    private val thread: AddStoreVideoPartVM.UploadThread,
    private val photoId: Long,
    private val taskKey: Long,
    private val uploadOssPath: String
) : OssFileUpload.UploadStateListener {
    /** The running upload, to stop on a cancel. */
    var task: Call? = null

    override fun onSucceed() {
        if (ob.isDisposed) return
        videoData.videoUrl = ImageProxy.makeHttpUrl(uploadOssPath)
        ob.onNext(videoData)
        ob.onComplete()
    }

    override fun progress(progress: String?) {
        if (thread.taskKeys[photoId] != taskKey) {
            task?.cancel()
            ob.tryOnError("取消上传".toException())
        }
    }

    override fun onFail() {
        ob.tryOnError("上传失败".toException())
    }
}
