/*
 * Wraps publishing as a (VideoData) -> Unit function object; each call passes the held activity
 * and the given video on to the view model's publish step.
 */
package com.briralia.handshop.blast_store.view.video_preview

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.vm.VideoPreviewVM

class PublishVideoAction(
    private val context: FragmentActivity,
    private val lifecycle: Lifecycle,
    private val nav: NavHostController
) : (VideoData) -> Unit {
    override fun invoke(videoData: VideoData) {
        // The success callback is built per call from the same video, lifecycle, navigation
        // controller and activity.
        VideoPreviewVM.publish2TiktokH5(
            activity = context,
            videoData = videoData,
            onSuccess = PublishVideoCallback(
                videoData = videoData,
                lifecycle = lifecycle,
                nav = nav,
                context = context
            )
        )

    }
}
