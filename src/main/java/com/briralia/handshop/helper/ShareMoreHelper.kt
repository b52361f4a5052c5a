package com.briralia.handshop.helper

import android.content.Intent
import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.Config
import com.briralia.handshop.dialog.ComposeDialog
import com.briralia.handshop.ext.fileUri
import com.briralia.handshop.modle.ShareInfo
import com.briralia.handshop.share.ShareFileHelper
import com.briralia.handshop.sharecomponents.ShareComponents
import com.briralia.handshop.sharecomponents.ShareComponentsView
import com.briralia.handshop.sharecomponents.ShareType
import com.briralia.handshop.sharecomponents.TabConfig
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.showToast
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

/** Shares a work to the platforms ("全网推广"): `shareInfo().apply { … }.helper().startShare(act)`. */
class ShareMoreHelper private constructor(private val info: Info) {
    enum class ContentType { CREATIVE_VIDEO, OPUS_VIDEO }

    /** What is shared; [helper] shares it. */
    class Info : ShareInfo() {
        var contentType = ContentType.CREATIVE_VIDEO

        fun helper() = ShareMoreHelper(this)
    }

    /**
     * Makes this the current share, downloads its video and pictures (the platforms send local files), then
     * shows the share sheet: the work or its poster, the platforms, "推广" (any app, through the system share).
     */
    fun startShare(act: FragmentActivity) {
        info.isVideoShare = true
        ShareInfo.setInstance(info)
        Observable.fromCallable {
            download(act, info.videoMedia.path)?.let { info.videoMedia.localPath = it }
            info.imgMedia.forEach { m -> download(act, m.path)?.let { m.imgLocalPath = it } }
            info
        }.subscribeOn(Schedulers.io())
            .lifecycleNor(act.lifecycle)
            .subscribe({ ShareSheet().show(act) }, { showToast("下载失败，请重试") })
    }

    private fun download(act: FragmentActivity, path: String?): String? =
        ImageProxy.makeHttpUrl(path).takeIf { it.isNotEmpty() }?.let { ShareFileHelper.downloadMediaFile(act, it)?.absolutePath }

    class ShareSheet : ComposeDialog<Boolean>() {
        override fun getGravity() = Gravity.BOTTOM

        @Composable
        override fun ComposableContent() {
            val index = remember { mutableStateOf<Int?>(0) }
            val act = requireActivity()
            ShareComponents(TABS, index, remember { ShareComponentsView(act, index) }, { dismiss() }) {
                promote(act)
                dismiss()
            }
        }

        /** The text and the video to any app the user picks. */
        private fun promote(act: FragmentActivity) {
            val info = ShareInfo.getInstance()
            val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, info.descShortUrl).setType("text/plain")
            info.videoMedia.localPath.takeIf { File(it).isFile }?.let {
                send.setType("video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM, it.fileUri(act))
            }
            act.startActivity(Intent.createChooser(send, "推广到"))
        }
    }

    companion object {
        private val TABS = listOf(TabConfig(ShareType.MEDIA), TabConfig(ShareType.POSTER))

        @JvmStatic
        fun shareInfo() = Info()

        /**
         * Emits once when the account may share for the shop [orgId]: an owner always, a staff member while the
         * server's account (reloaded here) has no passed `staffExpireTime`; else a toast and nothing.
         */
        @JvmStatic
        fun checkStaffExpiration(act: FragmentActivity, orgId: Long): Observable<Boolean> {
            if (!AccountHelper.isFromStaff()) return Observable.just(true)
            return AccountHelper.getPersonalInfo().flatMap { data ->
                val expire = data.path("user").path("staffExpireTime").asLong(0)
                if (expire == 0L || expire > Config.serverTime()) Observable.just(true)
                else {
                    showToast("员工账号已过期，请联系店家")
                    Observable.empty()
                }
            }
        }
    }
}
