/*
 * Builds the delete callback for the item at a list position. It first asks the server for the
 * item's use status and picks a prompt from it. It then shows a confirmation dialog, chaining both
 * steps with flatMap so one observer receives the user's choice. On confirmation the item leaves
 * the UI list and its id is sent through vm.changeVideo, after which the result and statistics are
 * refreshed.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.req.AddShopVideoReq
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request

/**
 * The Boolean argument is ignored; only position picks the item.
 */
internal fun AddStoreVideoPartFragment.deleteVideoPartAction(
    uiState: MutableState<AddStoreVideoPartUiState>,
    isVideo: Boolean,
    vm: AddStoreVideoPartVM,
    materialType: Int
): (Int, Boolean) -> Unit = { position, _ ->
    uiState.value.videoPartList[position].run {
        // A status of "2" selects the longer warning prompt, naming video or image by isVideo; any
        // other status gets the plain confirmation.
        HttpApiService.api.checkVideoUseStatus(id)
            .request()
            .flatMap { json ->
                val showContent = if (json.get("status").toString() == "2") {
                    "该${if (isVideo) "视频" else "图片"}关联了脚本生成作品了，确认删除？"
                } else {
                    "确认删除？"
                }

                // The dialog's Boolean becomes the stream's value, so the observer receives the
                // user's choice.
                SimpleDialog
                    .buildConfirmDialog(showContent, "确认", "取消", requireActivity())
                    .rxShow(requireActivity())
            }
            .lifecycleNor(lifecycle)
            .subscribe(object : BaseObserver<Boolean>() {
                override fun fire(b: Boolean) {
                    if (b) {
                        // The item leaves the local list before the server call; its id is the
                        // only entry in the request.
                        val item = uiState.value.videoPartList.removeAt(position)
                        vm.changeVideo(
                            requireActivity(),
                            AddShopVideoReq(vm.photoId, listOf(item.id), materialType = materialType)
                        ) {
                            // These run only from changeVideo's completion callback.
                            updateResult()
                            actVM.statisData()
                        }
                    }
                }

                // Errors from either the status request or the dialog end here as a toast.
                override fun onError(errorCode: Int, msg: String?) {
                    ViewUtils.showToast(msg)
                }
            })
    }
}
