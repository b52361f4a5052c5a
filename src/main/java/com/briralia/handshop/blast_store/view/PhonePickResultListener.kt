/*
 * Turns picker results into local, manually sourced VideoData items and hands the whole list to
 * onSuccess through the activity lifecycle.
 */
package com.briralia.handshop.blast_store.view

import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.ext.onceOnResume

class PhonePickResultListener(
    private val activity: FragmentActivity,
    private val onSuccess: (List<VideoData>) -> Unit
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        val list = mutableListOf<VideoData>()
        // A null result or null entries are skipped, so onSuccess may receive an empty list.
        result?.forEach {
            it?.apply {
                // Duration from the picker is in milliseconds, VideoData keeps seconds
                list.add(
                    VideoData(
                        sourceType = VideoData.SourceType.SOURCE_FROM_MANUAL.sourceType,
                        duration = duration / 1000,
                        localFile = true,
                        videoUrl = realPath
                    )
                )
            }
        }
        // onSuccess is not called directly but through onceOnResume on the activity's lifecycle.
        activity.lifecycle.onceOnResume { onSuccess(list) }
    }

    /**
     * Cancelling leaves onSuccess uncalled.
     */
    override fun onCancel() {

    }

}
