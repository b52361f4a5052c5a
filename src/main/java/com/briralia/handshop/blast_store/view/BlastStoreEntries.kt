/*
 * Each entry requests the works list for the signed-in user's org and acts only when a first work
 * comes back. The detail screen gets that work as JSON under "data", the creative preview gets a
 * VideoScriptInfo built from it, and the Douyin share goes through VideoPreviewVM.publish2Tiktok.
 */
package com.briralia.handshop.blast_store.view

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.vm.VideoPreviewVM
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request

/** The launcher's ways into the blast-store screens that no screen of the app opens: each on the shop's first work. */
object BlastStoreEntries {
    /**
     * The result Observable is subscribed with no handlers, so whatever the screen returns is
     * ignored.
     */
    fun workDetail(act: FragmentActivity) = firstWork(act) { work ->
        BlastStoreNavFra.startResult(act, Screen.VideoDetailScreen) { putString("data", JacksonUtil.getJsonData(work)) }.subscribe()
    }

    fun creativePreview(act: FragmentActivity) = firstWork(act) { work ->
        val info = VideoScriptInfo().apply {
            videoUrl = work.videoUrl
            // copyWriting fills both the title and the aside text.
            videoTitle = work.copyWriting
            asideText = work.copyWriting
            showAside = 2
        }
        BlastStoreNavFra.startResult(act, Screen.CreativePreviewScreen) { putString("data", JacksonUtil.getJsonData(info)) }.subscribe()
    }

    fun shareToDouyin(act: FragmentActivity) = firstWork(act) {
        // ViewModelProvider(act) gives the VideoPreviewVM scoped to this activity.
        ViewModelProvider(act)[VideoPreviewVM::class.java].publish2Tiktok(act, it)
    }

    private fun firstWork(act: FragmentActivity, open: (VideoData) -> Unit) {
        // An empty page does nothing because firstOrNull yields null; a failed request reaches the
        // empty error handler and also does nothing.
        HttpApiService.api.shopCodeWorksList(1, 1, AccountHelper.getUser().orgId).request().lifecycleNor(act.lifecycle)
            .subscribe({ page -> page.data.firstOrNull()?.let(open) }, {})
    }
}
