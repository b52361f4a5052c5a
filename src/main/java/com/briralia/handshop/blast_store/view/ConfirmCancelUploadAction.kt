/*
 * Asks the user to confirm cancelling the video that is uploading, and cancels the upload only
 * when the user confirms. The shared upload thread is then told to cancel the upload for this VM's
 * photoId.
 */
package com.briralia.handshop.blast_store.view

import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.utils.lifecycle

internal class ConfirmCancelUploadAction(
    private val act: FragmentActivity?,
    private val vm: AddStoreVideoPartVM,
) : () -> Unit {

    override fun invoke() {
        val dlg = SimpleDialog.buildConfirmDialog("确认取消正在上传的视频？",
            "确认",
            "取消",
            act
        )

        // rxShow yields the user's choice, and the subscription is bound through lifecycle to
        // act's Lifecycle, so act must be non-null by this point.
        dlg
            .rxShow(act)
            .lifecycle(act!!.lifecycle)
            .subscribe { ok ->
                if (ok) {
                    // The upload thread is shared through the companion object and is cancelled by
                    // this VM's photoId.
                    AddStoreVideoPartVM.uploadThread.cancelUpload(act, vm.photoId)
                }
            }
    }
}
