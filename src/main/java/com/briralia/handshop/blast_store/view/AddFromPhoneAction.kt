/*
 * Builds the callback for adding material from the phone. The callback takes the upload status
 * holder as its argument. For video it refuses while an upload for vm.photoId is running.
 * Otherwise, after picking, it checks the network and saves the picked list only when the Wi-Fi or
 * dialog observable emits true. Non-video material is saved straight after picking, with no upload
 * or network checks.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.ext.getOb
import com.briralia.handshop.utils.NetUtils
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.lifecycleNor

internal fun AddStoreVideoPartFragment.addFromPhoneAction(
    isVideo: Boolean,
    vm: AddStoreVideoPartVM,
    act: FragmentActivity?,
    materialType: Int
): (MutableState<String>) -> Unit = { uploadStatus ->
    if (isVideo) {
        // uploadThread is reached through the class, not vm, so the in-progress check is shared
        // across view model instances and keyed by photoId.
        if (AddStoreVideoPartVM.uploadThread.isUploading(vm.photoId)) {
            ViewUtils.showToast("视频上传中，请稍后操作")
        } else {
            // act must be non-null here, or this throws before picking starts.
            addVideoFromPhone(act!!, materialType) { videoList: List<VideoData> ->
                if (NetUtils.isNetworkAvailable(requireContext())) {
                    // Off Wi-Fi the user has to confirm the upload first
                    val ob = if (NetUtils.isWifiConnected(requireContext())) {
                        // On Wi-Fi an observable of true replaces the dialog, so both branches
                        // share the subscribe below.
                        true.getOb()
                    } else {
                        NetWorkStateTipDialog().dataShow(childFragmentManager)
                    }
                    ob.lifecycleNor(lifecycle).subscribe {
                        // A false result, such as a declined dialog, saves nothing.
                        if (it) {
                            ViewUtils.showToast("已提交，待后台上传\n请勿关闭App")
                            saveVideoPartChanged(vm, act!!, videoList, uploadStatus, materialType)
                        }
                    }

                } else {
                    ViewUtils.showToast("网络连接失败，请检测网络")
                }
            }
        }
    } else {
        // This branch has no upload-in-progress or network checks.
        addVideoFromPhone(act!!, materialType) {
            saveVideoPartChanged(vm, act, it, uploadStatus, materialType)
        }
    }
}
