/*
 * Shows one generated video record loaded by OpusPreviewVM and reports the outcome to the screen
 * that opened it. start first runs the staff-expiration check, then opens this fragment for a
 * result with the record id and flags in a bundle. initView copies those arguments into the view
 * model, wires the buttons, registers the observers and then asks the view model to load. The data
 * observer switches between playing the finished video, a progress screen and a failure screen by
 * syntheStatus. The done button, a confirmed re-edit, a delete and a back press after a re-edit or
 * on the completion screen each set an OK result whose intent carries templateId as "ID" and the
 * record id as "recordId" when they are known.
 */
package com.garbevik.composedemo.ui.follow.opus

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.rxjava.rxlife.lifeOnMain
import com.briralia.fdtx.base.BaseVMDBFragment
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.databinding.FraOpusPreviewBinding
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.douyin_followed.ui.opus.OpusPreviewVM
import com.briralia.handshop.douyin_followed.ui.template.TemplatePlayFra
import com.briralia.handshop.ext.getLongOrNull
import com.briralia.handshop.ext.setVisible
import com.briralia.handshop.helper.ShareMoreHelper
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.MediaItem
import com.briralia.handshop.modle.SortItem
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.StatusBarUtil
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.startCommonResult
import com.briralia.handshop.utils.timeFormat
import com.briralia.handshop.view.popwindow.ArrowPopup
import com.briralia.mcyq.R
import io.reactivex.Observable
import razerdp.basepopup.BasePopupWindow

class OpusPreviewFra : BaseVMDBFragment<OpusPreviewVM, FraOpusPreviewBinding>() {

    override fun initView() {
        super.initView()
        StatusBarUtil.setTranslucentForImageViewInFragment(
            activity,
            0,
            null
        )
        // getLong yields 0 when "ID" is absent, so a missing id loads record 0 instead of failing;
        // requireArguments throws if no bundle was passed.
        viewModel.id = requireArguments().getLong("ID")
        val showEdit = requireArguments().getBoolean("showEdit", false)
        viewModel.dyTrusteeshipAccountId =
            requireArguments().getLongOrNull("dyTrusteeshipAccountId")
        viewModel.showEdit = showEdit
        viewModel.isSender = requireArguments().getBoolean("isSender", false)
        // Without edit access the screen becomes a completion step: the back row is hidden and the
        // right title turns into a button that closes with a result.
        if (!showEdit) {
            viewModel.showComplate = true
        }
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.llBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.llBack.setVisible(!viewModel.showComplate)
        if (viewModel.showComplate) {
            binding.tvTitleRight.text = "完成"
            binding.tvTitleRight.setOnClickListener {
                val intent = Intent()
                viewModel.data.value?.templateId?.let { intent.putExtra("ID", it) }
                viewModel.data.value?.id?.let { intent.putExtra("recordId", it) }
                intent.putExtra("result", true)
                // result true with RESULT_OK marks the flow as finished; reset, del and
                // interceptBackPressed build the same intent shape.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            binding.tvTitleRight.text = "查看模板"
            // The template button appears only when showEdit is set, and tapping it goes through
            // reset.
            binding.tvTitleRight.setVisible(viewModel.showEdit)
            binding.tvTitleRight.setOnClickListener {
                reset()
            }
        }
        // Runs after both branches above so a sender never sees the right title, the change button
        // or the action row, whatever showComplate is.
        if (viewModel.isSender) {
            binding.tvTitleRight.setVisible(false)
            binding.btnChange.setVisible(false)
            binding.llAction.setVisible(false)
        }
        binding.btnChange.setOnClickListener { viewModel.randomCopywriting() }
        binding.btnPush.setOnClickListener {
            viewModel.data.value?.let { it1 ->
                viewModel.shareDouyin(requireActivity(), it1)
            }
        }
        binding.btnMore.setOnClickListener {
            val info = ShareMoreHelper.shareInfo().apply {
                // Falls back to 0 when data has not loaded yet; the media items are built from
                // URLs that may still be null.
                id = viewModel.data.value?.id ?: 0
                orgId = viewModel.data.value?.orgId ?: 0
                desc = viewModel.copywritingData.value
                videoMedia =
                    MediaItem.fromNetworkPath(MediaItem.Type.VIDEO, viewModel.data.value?.resultVideoUrl)
                imgMedia =
                    listOf(MediaItem.fromNetworkPath(MediaItem.Type.IMAGE, viewModel.data.value?.coverUrl))
                contentType = ShareMoreHelper.ContentType.OPUS_VIDEO
            }
            info.helper().startShare(requireActivity())
        }
        binding.imgDelete.setOnClickListener { del() }

        binding.maskView.setOnClickListener {
            binding.videoView.clickStart()
        }
        // Player settings are applied before getData so the observer's setUp call picks them up.
        binding.videoView.setPlayTag("OpusPreviewFra")
        binding.videoView.setPlayPosition(13)
        binding.videoView.isLooping = true
        // Observers are registered before the load request so the first emission of data is not
        // missed.
        initObserver()
        viewModel.getData(requireContext(), true)
    }

    /**
     * 初始化观察者
     *
     */
    fun initObserver() {
        viewModel.data.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.tvTime.text = "${it.createTime?.timeFormat()}生成"
            // 2 plays the video, 1 shows progress, and any other value, null included, goes to the
            // failure branch.
            when (it.syntheStatus) {
                2 -> {
                    //合成完成
                    binding.statusBar.visibility = View.VISIBLE
                    // The spacer takes the real status bar height because initView made the status
                    // bar translucent over the content.
                    binding.statusBar.layoutParams.height =
                        StatusBarUtil.getStatusBarHeight(requireContext().applicationContext)
                    //是否正在合成中
                    binding.flLoading.setVisible(false)
                    binding.flContent.setVisible(true)

                    binding.videoView.setGSYStateUiListener { state ->
                        // 暂停或播放完成时显示播放按钮
                        val show = state == 5 || state == 6
                        binding.imgPlay.setVisible(show)
                    }
                    val player = binding.videoView.currentPlayer
                    val inPlayingState = player.isInPlayingState
                    // If data emits again while the player is already playing, setUp and
                    // startPlayLogic are skipped so playback does not restart; only the cover is
                    // reloaded. A null video URL becomes an empty path.
                    if (!inPlayingState) {
                        var videoPath = ImageProxy.makeHttpUrl(it.resultVideoUrl) ?: ""
                        binding.videoView.setUp(videoPath, true,
                            "")
                    }
                    binding.videoView.loadCoverImage(
                        ImageProxy.makeHttpUrl(ImageProxy.makeHttpUrl(it.coverUrl)),
                        R.drawable.ic_default_color
                    )
                    if (!inPlayingState) binding.videoView.startPlayLogic()
                }

                1 -> {
                    //合成中
                    binding.flLoading.setVisible(true)
                    binding.flContent.setVisible(false)
                    binding.ivLoading.setVisible(true)
                    binding.ivError.setVisible(false)
                    Glide.with(requireContext())
                        .asGif().load(R.mipmap.loading_opus)
                        .into(binding.ivLoading)
                    binding.tvLoading.setVisible(true)
                    // With synthesisProgress 40 the tip ends in "40%"; with null nothing is
                    // appended.
                    binding.tvLoadingTips.text =
                        "AI人工智能正在拼命剪辑中" + (it.synthesisProgress?.let { i -> "$i%" } ?: "")
                }

                else -> {
                    //合成失败
                    binding.flLoading.setVisible(true)
                    binding.flContent.setVisible(false)
                    binding.tvLoading.setVisible(false)
                    binding.ivLoading.setVisible(false)
                    binding.ivError.setVisible(true)
                    binding.tvLoadingTips.text = "合成失败，请重新合成"
                }
            }
        }
        // The same text is read again as the share description in the btnMore handler.
        viewModel.copywritingData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.tvCopywriting.text = it
        }
    }

    /**
     * 重置视频
     */
    private fun reset() {
        viewModel.data.value?.let {
            // Re-editing is allowed only when canEdit is true; with a null templateId nothing
            // happens and no toast is shown.
            if (it.canEdit.isTrue()) {
                it.templateId?.let {
                    // lifeOnMain ties the subscription to this fragment, and the callback runs
                    // when the template screen returns.
                    TemplatePlayFra.start(requireActivity(), id = it)
                        .lifeOnMain(this).subscribe {
                            it.data?.let {
                                // Any returned data sets needRefreshList, even when result is
                                // false, so a later back press still sends an OK result; since
                                // showComplate is false on this path, that result carries true.
                                viewModel.needRefreshList = true
                                val result = it.getBooleanExtra("result", false)
                                if (result) {
                                    val intent = Intent()
                                    viewModel.data.value?.templateId?.let { intent.putExtra("ID", it) }
                                    viewModel.data.value?.id?.let { intent.putExtra("recordId", it) }
                                    intent.putExtra("result", true)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        }
                }
            } else {
                ViewUtils.showToast("模板已下线，不可重新编辑")
            }
        }
    }

    /**
     * 删除视频
     */
    private fun del() {
        // The confirm dialog emits a Boolean and the subscription is disposed with this lifecycle;
        // only true leads to a delete.
        SimpleDialog.buildConfirmDialog(null, "确定删除此记录？", "确定", "取消", requireContext())
                .rxShow(requireActivity())
            .`as`(HttpApiService.autoDisposable(this.lifecycle))
                .subscribe(object : BaseObserver<Boolean>() {
                    protected override fun fire(value: Boolean) {
                        if (value) {
                            // The screen closes only inside the success callback of viewModel.del,
                            // and the extra "delete" flag sets this result apart from the other
                            // exits.
                            viewModel.del(requireContext()) {
                                val intent = Intent()
                                viewModel.data.value?.templateId?.let { intent.putExtra("ID", it) }
                                viewModel.data.value?.id?.let { intent.putExtra("recordId", it) }
                                intent.putExtra("delete", true)
                                intent.putExtra("result", true)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    }
                })
    }

    /**
     * 展示更多
     */
    private fun showMoreMenu() {
        // The download entry (type 0) is always listed; the delete entry (type 1) is added only
        // when showDel is set, and the click handler dispatches on these same type values.
        val data = ArrayList<SortItem>()
        val item = SortItem()
        item.typeName = "下载作品"
        item.type = 0
        data.add(item)
        if (viewModel.showDel) {
            val item = SortItem()
            item.typeName = "删除"
            item.type = 1
            data.add(item)
        }
        ArrowPopup(requireContext(), data)
            .apply {
                setOnItemClick { _, item ->
                    when ((item as SortItem).type) {
                        0 -> {
                            // Nothing is downloaded while data is still null.
                            viewModel.data.value?.let {
                                viewModel.download(
                                    requireActivity(),
                                    ImageProxy.makeHttpUrl(it.resultVideoUrl)
                                )
                            }
                        }

                        1 -> {
                            del()
                        }
                    }
                }
            }
            .setBlurBackgroundEnable(false)
            .setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .showPopupWindow(binding.btnMore)
    }

    override fun interceptBackPressed(): Boolean {
        // A result is set only after a re-edit returned or on the completion screen; "result" is
        // false on the completion screen and true otherwise, and the back handling itself is left
        // to the superclass.
        if (viewModel.needRefreshList || viewModel.showComplate) {
            val intent = Intent()
            viewModel.data.value?.templateId?.let { intent.putExtra("ID", it) }
            viewModel.data.value?.id?.let { intent.putExtra("recordId", it) }
            intent.putExtra("result", !viewModel.showComplate)
            setResult(Activity.RESULT_OK, intent)
        }
        return super.interceptBackPressed()
    }

    override fun onResume() {
        super.onResume()
        
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the fragment leaves the foreground.
        binding.videoView.onVideoPause()
        
    }

    override fun onDestroyView() {
        // The state listener is removed and the player released before super, while the binding's
        // views still exist.
        binding.videoView.setGSYStateUiListener(null)
        binding.videoView.release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        
    }

    override fun layoutId() = R.layout.fra_opus_preview

    companion object {

        fun start(
            context: FragmentActivity,
            id: Long,
            showEdit: Boolean = false,
            isSender: Boolean = false,
            dyTrusteeshipAccountId: Long? = null
        ): Observable<ActivityResultInfo> {
            // The preview opens only after the expiration check emits; if it errors or emits
            // nothing, no screen is started.
            return ShareMoreHelper.checkStaffExpiration(context, AccountHelper.getBossOrgId())
                .flatMap {
                    OpusPreviewFra::class.java.startCommonResult(
                        context,
                        bundleOf("ID" to id, "showEdit" to showEdit, "isSender" to isSender).apply {
                            // The account id goes into the bundle only when non-null, matching the
                            // nullable read with getLongOrNull in initView.
                            dyTrusteeshipAccountId?.let { putLong("dyTrusteeshipAccountId", it) }
                        }
                    )
                }
        }
    }
}
