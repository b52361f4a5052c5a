/*
 * Handles a click on one template item of a plan detail list by picking a screen from the item's
 * status: the template player, the work preview, or the template editor after the work's detail is
 * fetched. Each screen start gives an Rx stream bound to the detail page's lifecycle on the main
 * thread. When a screen returns non-null data, the view model reloads the list. The preview and
 * the detail fetch both pass the id of the view model's current TikTok data.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import com.garbevik.composedemo.ui.follow.opus.OpusPreviewFra
import com.rxjava.rxlife.lifeOnMain
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.ui.template.TemplateEditFra
import com.briralia.handshop.douyin_followed.ui.template.TemplatePlayFra
import com.briralia.handshop.ext.requireActivity
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.ViewUtils

class TemplateItemClick(
    private val data: PlanEntity?,
    private val item: CaptureListResp,
    private val context: Context,
    private val detail: PlanDetail,
    private val vm: PlanDetailVM
) : () -> Unit {
    override fun invoke() {
        // Items of a paid plan do not react to clicks
        if (data?.isPay.isTrue()) return
        // Status 1 opens the player, 2 and 3 open the preview or the editor depending on the
        // plan's sendStatus, and every other value, null included, opens the preview.
        when (item.status) {
            1 -> {
                // A null plan also counts as having no accounts, so the toast shows and nothing
                // opens.
                if (data?.dyTrusteeshipAccountDtos.isNullOrEmpty()) {
                    ViewUtils.showToast("请先完成抖音账号的授权操作")
                    return
                }
                // With no templateId the click does nothing.
                item.templateId?.let {
                    TemplatePlayFra.start(
                        context.requireActivity,
                        null,
                        data?.id,
                        it
                    )
                        .lifeOnMain(detail).subscribe {
                            // Only a non-null result triggers a reload; a screen closed without
                            // data leaves the list unchanged.
                            if (it.data != null) {
                                vm.getListData()
                            }
                        }
                }

            }

            2, 3 -> {
                // A missing sendStatus counts as 0, so the editor path is taken; for example
                // sendStatus 2 previews and sendStatus 1 edits.
                if ((data?.sendStatus ?: 0) >= 2)
                    item.recordId?.let {
                        OpusPreviewFra.start(
                            context.requireActivity,
                            it,
                            true,
                            true,
                            vm.tiktokData.value?.id
                        )
                            .lifeOnMain(detail).subscribe {
                                if (it.data != null) {
                                    vm.getListData()
                                }
                            }
                    }

                else
                    item.recordId?.let {
                        // The editor is opened through flatMap, so it starts only after the detail
                        // request succeeds with data.
                        HttpApiService.api.getOpusDetail(it, vm.tiktokData.value?.id)
                            .compose(HttpApiService.schedulersDataTransformer())
                            .flatMap { info ->
                                if (info.data == null)
                                    // Throwing here sends the stream to the error handler below,
                                    // which toasts this exception's message.
                                    throw AppException("")
                                TemplateEditFra.start(
                                    context.requireActivity,
                                    null,
                                    info.data!!,
                                    data?.id,
                                    item.templateId
                                )
                            }.lifeOnMain(detail)
                            .subscribe({
                                if (it.data != null) {
                                    vm.getListData()
                                }
                            }, { ViewUtils.showToast(it.message) })
                    }

            }

            else -> {
                item.recordId?.let {

                    OpusPreviewFra.start(
                        context.requireActivity,
                        it,
                        true,
                        true,
                        vm.tiktokData.value?.id
                    )
                        .lifeOnMain(detail)
                        .subscribe {
                            if (it.data != null) {
                                vm.getListData()
                            }
                        }
                }

            }
        }

    }
}
