/*
 * Drives a screen where the user fills in a video template and submits it for synthesis: upload a
 * shot video, then set its titles, copywriting and music. initView copies the arguments into
 * TemplateDetailVM and wires each button to a view-model call. The observers in initObserver turn
 * the view model's LiveData into view changes. The player is muted, and its start and stop
 * callbacks drive the view model's separate music playback. On confirm, every non-empty title on
 * titleView is rendered to a PNG and uploaded, then written into req.titleStyle before
 * viewModel.synthetise runs.
 */
package com.briralia.handshop.douyin_followed.ui.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.garbevik.composedemo.ui.follow.AllTitleFra
import com.garbevik.composedemo.ui.follow.allmusic.AllMusicFra
import com.garbevik.composedemo.ui.follow.copywriting.AllCopywritingFra
import com.garbevik.composedemo.ui.follow.opus.OpusPreviewFra
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.rxjava.rxlife.life
import com.rxjava.rxlife.lifeOnMain
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.briralia.fdtx.base.BaseVMDBFragment
import com.briralia.handshop.Constants
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.R
import com.briralia.handshop.databinding.FraTemplateEditBinding
import com.briralia.handshop.dialog.CopywritingEditDialog
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.entity.OpusResp
import com.briralia.handshop.douyin_followed.entity.TemplateMusic
import com.briralia.handshop.douyin_followed.entity.VideoTitleDecoration
import com.briralia.handshop.douyin_followed.ui.view.TitleConfig
import com.briralia.handshop.ext.getLongOrNull
import com.briralia.handshop.ext.isNotEmpty
import com.briralia.handshop.ext.ob
import com.briralia.handshop.ext.requireActivity
import com.briralia.handshop.ext.setMainColorStyle
import com.briralia.handshop.ext.setVisible
import com.briralia.handshop.helper.CustomPlayManager
import com.briralia.handshop.helper.FileUploadHelper
import com.briralia.handshop.helper.GlideEngine
import com.briralia.handshop.helper.update
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.ColorUtil
import com.briralia.handshop.utils.DesityUtil
import com.briralia.handshop.utils.FileUtils
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.StringUtil
import com.briralia.handshop.utils.VideoUtil
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startCommonResult
import com.briralia.handshop.utils.timeFormat

import io.reactivex.Observable
import io.reactivex.Observable.just

import java.io.File
import java.util.ArrayList

/**
 * The view model and the binding come from the generic base class, and layoutId names the layout
 * to inflate.
 */
class TemplateEditFra : BaseVMDBFragment<TemplateDetailVM, FraTemplateEditBinding>() {

    /**
     * Paints the status bar black. Setting systemUiVisibility to 0 clears every system UI flag,
     * including the light-status-bar flag, so the status bar icons draw light on the dark bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.statusBarColor = ColorUtil.getColor(R.color.black)
        requireActivity().window.decorView.systemUiVisibility = 0
    }


    /**
     * Music plays through the view model and not through the muted player, so pausing the video
     * alone would leave the track running; both are stopped here.
     */
    override fun onPause() {
        super.onPause()
        binding.videoView.onVideoPause()
        viewModel.stop()
    }

    /**
     * Nothing restarts here after onPause. Playback comes back through a maskView tap, a new video
     * upload or a music change.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        super.initView()
        // The `as?` cast yields null when the argument is absent or has another type. initObserver
        // then takes its no-record branch and builds a single fresh title.
        viewModel.recordData = arguments?.getSerializable("recordData") as? OpusResp
        // A null planId selects three things: the button label, whether confirm() asks before
        // synthesising, and whether the finished result returns straight away or opens the
        // preview.
        viewModel.planId = arguments?.getLongOrNull("planId")
        // requireArguments throws if the fragment was created without an arguments bundle, so
        // start must always be used to open it.
        viewModel.templateId = requireArguments().getLongOrNull("ID")
        binding.llBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvCopyWriting.setOnClickListener {
            // The dialog receives the current copywriting and a flag saying whether swapping is
            // possible. For example, two copywritings give true, while one or a missing list give
            // false. Empty text from the callback is ignored.
            editCopywritingDialog.show(
                requireActivity().supportFragmentManager,
                viewModel.copyWritingValue.value ?: "",
                (viewModel.data.value?.copywritings?.size ?: 0) > 1,
                object : CopywritingEditDialog.DialogCallBack {
                    override fun callBack(text: String) {
                        if (text.isNotEmpty()) {
                            viewModel.randomCopywriting(text)
                            binding.tvCopyWriting.text = text
                        }
                    }
                })
        }
        // The label depends only on planId, which initView has already set on the line above.
        binding.btnConfirm.text = if (viewModel.planId == null) "一键成片" else "确认完成，返回跟拍计划"
        binding.btnConfirm.setOnClickListener {
            confirm()
        }

        binding.btnChangeMusic.setOnClickListener {
            changeMusic()
        }
        binding.btnChangeText.setOnClickListener {
            changeText()
        }
        binding.btnSelectText.setOnClickListener {
            selectText()
        }
        binding.btnSelectMusic.setOnClickListener {
            selectMusic()
        }
        binding.tvUpload.setOnClickListener {
            // Both the first upload and a later video change go through selectVideo. The
            // uploadVideoUrl observer then reloads the player.
            selectVideo { cover, video ->
                viewModel.updateVideoUrl(cover, video)
            }
        }
        binding.btnChangeVideo.setOnClickListener {
            selectVideo { cover, video ->
                viewModel.updateVideoUrl(cover, video)
            }
        }
        // maskView covers the player, so taps are forwarded to clickStart to start or resume
        // playback.
        binding.maskView.setOnClickListener {
            binding.videoView.clickStart()
        }
        binding.tvTutorial.setOnClickListener {
            viewModel.data.value?.also {
                TemplateTutorialFra.start(requireActivity(), it)
            }
        }
        // Reloads the template. A successful load hides errorLayout again in the data observer.
        binding.btnRetry.setOnClickListener {
            viewModel.getData(requireContext())
        }

        binding.videoView.apply {
            setPlayTag("TemplateEditFra")
            setPlayPosition(12)
            setLooping(false)
            setLoopingByComp(true)
            setVideoAllCallBack(object : GSYSampleCallBack() {
                // The play-state listener is registered inside onPrepared, so it is set again each
                // time a video finishes preparing.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    binding.videoView.setNeedMute(true)
                    // the video stays muted; the chosen music is played alongside it
                    binding.videoView.setPlayStateListener(object : CustomPlayManager.PlayStateCallback {
                        // When resume is true the paused track continues. Otherwise the track
                        // restarts from its link. With no music chosen, or a null link, nothing
                        // plays.
                        override fun onStart(resume: Boolean) {
                            Log.e("VideoPlayState", "=====onStart: $resume")
                            viewModel.musicValue.value?.link?.also {
                                if (resume)
                                    viewModel.resume()
                                else viewModel.play(it)
                            }
                        }

                        // The music is paused on every stop, whatever the pause flag says.
                        override fun onStop(pause: Boolean) {
                            Log.e("VideoPlayState", "=====onStop")
                            viewModel.pause()
                        }

                        // Completion only logs, so the music is neither stopped nor restarted
                        // here.
                        override fun onCompletion() {
                            Log.e("VideoPlayState", "=====onCompletion")
                        }
                    })
                }
            })
        }

        binding.titleView.apply {
            // The title editor starts hidden; opening it is reported through setOnShowListener.
            setEditHide(true)

            setOnShowListener {
                // isEdit hides the title overlay and the bottom bar while an editor is open. On
                // close, configList[0] is read, so at least one title config must exist by then.
                viewModel.isEdit.value = it
                // the editor closed: the sticker's title (kept on 返回, applied on 完成) goes into req
                if (!it) viewModel.randomTitle(configList[0].content ?: "")
            }

            // Random and selected titles pass isSelect = true: the editor gets the value, req does not.
            setRandomTitle{
                viewModel.randomTitle(isSelect = true)
            }

            showBack(true)
            filterEmoji(true)
            setShowTips(false)
            // The title view decides when its tips should show, and flTips only mirrors that
            // state.
            setOnTipsShow { show ->
                binding.flTips.setVisible(show)
            }

            // Opens AllTitleFra with the template's titles and the current text. A String in the
            // returned "data" extra goes through randomTitle with isSelect = true. A cancelled or
            // typeless result becomes an empty string.
            setSelectTitle {
                AllTitleFra.start(
                    context.requireActivity,
                    viewModel.data.value?.titles ?: arrayListOf(),
                    it
                )
                    .flatMap { it ->
                        it.data?.let {
                            (it.getSerializableExtra("data") as? String)?.let {
                                viewModel.randomTitle(it, isSelect = true)
                            } ?: ""
                        }.let {
                            // An empty selection completes without emitting, so the editor keeps
                            // its current text.
                            if (it.isNullOrEmpty()) {
                                Observable.empty()
                            } else {
                                Observable.just(it)
                            }
                        }
                    }
            }
        }
        // The observers are attached before the load starts, so the first template response
        // reaches them.
        initObserver()
        viewModel.getData(requireContext())
    }

    private fun initObserver() {
        // Runs on each template load. It shows the content and shows the tutorial button if either
        // course field is non-empty. The change buttons appear only when more than one option
        // exists.
        viewModel.data.observe(this) {
            binding.tvTutorial.setVisible(
                !it.operationVideoCourseUrl.isNullOrEmpty() || !it.operationWordCourse.isNullOrEmpty()
            )
            binding.errorLayout.setVisible(false)
            binding.contentLayout.setVisible(true)
            binding.btnChangeText.setVisible((it.copywritings?.size ?: 0) > 1)
            // post defers the call to titleView's message queue rather than running it during this
            // observer callback.
            binding.titleView.post {
                binding.titleView.setShowChangeBtn((it.titles?.size ?: 0) > 1)
            }
            // No saved record means a fresh edit. In this branch recordData is null, so
            // randomTitle receives null and picks a title itself.
            if (viewModel.recordData == null) {
                binding.titleView.initByConfig(
                    arrayListOf(
                        TitleConfig(
                            content = viewModel.randomTitle(
                                viewModel.recordData?.videoTitle
                            )
                        )
                    )
                )

            } else {

               // Picks the title source from the saved record. An empty titleStyle with a
               // decoration gives one config, whose text falls back to videoTitle. A non-empty
               // titleStyle gives one config per entry, for example three styles give three
               // configs. With neither, a random title is used.
               viewModel.recordData?.also {
                    val config: List<TitleConfig>? =
                       if (it.titleStyle.isNullOrEmpty() && it.videoTitleDecoration != null) {
                        it.videoTitleDecoration?.let { d ->
                            arrayListOf(
                                TitleConfig(
                                    content = d.title ?: it.videoTitle,
                                    size = d.fontSize,
                                    color = d.fontColor,
                                    align = d.alignment,
                                    fontFace = d.fontName,
                                    x = d.left,
                                    y = d.top,
                                    width = d.width,
                                    height = d.height,
                                    scale = d.scale,
                                    style = d.style,
                                    bgColor = d.backgroundColor
                                )
                            )
                        }
                    } else {
                        // Each saved style maps field by field onto a TitleConfig, matching the
                        // way confirm() builds titleStyle in reverse.
                        if (!it.titleStyle.isNullOrEmpty()) {
                            it.titleStyle?.map {
                                TitleConfig(
                                    content = it.title,
                                    size = it.fontSize,
                                    color = it.fontColor,
                                    align = it.alignment,
                                    fontFace = it.fontName,
                                    x = it.left,
                                    y = it.top,
                                    width = it.width,
                                    height = it.height,
                                    scale = it.scale,
                                    style = it.style,
                                    bgColor = it.backgroundColor

                                )
                            }
                        } else {
                            arrayListOf(
                                TitleConfig(
                                    content = viewModel.randomTitle(
                                        viewModel.recordData?.videoTitle
                                    )
                                )
                            )
                        }

                    }
                    // Whichever branch was taken, the title view is rebuilt from these configs,
                    // replacing its previous ones.
                    binding.titleView.initByConfig(config)
                }

            }
        }

        // A null music value is skipped. The duration is multiplied by 1000 before formatting, so
        // it is treated as seconds. For example, 95 becomes 95000 and is formatted with the mm:ss
        // pattern.
        viewModel.musicValue.observe(this) {
            if (it == null) return@observe
            binding.tvMusic.text = it.title ?: ""
            binding.tvMusicLen.text =
                it.duration?.let { it1 -> it1.times(1000L).timeFormat("mm:ss") } ?: ""
            // Once a video exists, it is resumed and sought back to 0, so the new track restarts
            // together with the picture through the onStart callback.
            if (!viewModel.uploadVideoUrl.value.isNullOrEmpty()) {
                binding.videoView.onVideoResume()
                binding.videoView.seekTo(0)
            }

        }

        viewModel.copyWritingValue.observe(this) {
            binding.tvCopyWriting.text = it
        }

        // The first upload, while flUpload is still showing, swaps the placeholder for the player,
        // shows the change button and gives the confirm button its colours and enabled state.
        // Later uploads skip that block and only reload the player.
        viewModel.uploadVideoUrl.observe(this) {
            if (binding.flUpload.isVisible) {
                binding.flUpload.setVisible(false)
                binding.flVideo.setVisible(true)
                binding.btnChangeVideo.setVisible(true)
                binding.btnConfirm.update(
                    null, null, null, null,
                    ColorUtil.getColor(R.color.moment_btn_start_color),
                    ColorUtil.getColor(R.color.moment_btn_end_color)
                )
                binding.btnConfirm.isEnabled = true

            }
            binding.videoView.apply {
                // The play icon is visible only for the two state codes checked, and hidden for
                // every other state.
                setGSYStateUiListener {
                    binding.imgPlay.setVisible(it == 5 || it == 6)
                }
                // The URL is made absolute by ImageProxy, falling back to "" when null. The true
                // argument is GSYVideoPlayer's cache-while-playing flag.
                setUp(
                    ImageProxy.makeHttpUrl(it) ?: "",
                    true, ""
                )
                // The cover is read from req.coverUrl and not from the observed value, so it
                // reflects whatever updateVideoUrl stored.
                loadCoverImage(
                    ImageProxy.makeHttpUrl(viewModel.req.value?.coverUrl),
                    R.drawable.ic_default_color
                )
                // Playback starts automatically. Preparing the video registers the listener that
                // starts the music.
                startPlayLogic()

            }
        }
        viewModel.titleValue.observe(this) {
        }

        // While either editor is open, the title overlay and the bottom controls are hidden.
        viewModel.isEdit.observe(this) {
            binding.flTitle.setVisible(!it)
            binding.bottomShowView.setVisible(!it)
        }
    }

    /**
     * The current track is stopped first, so it does not keep playing until the musicValue
     * observer restarts the video with the new track.
     */
    private fun changeMusic() {
        viewModel.stop()
        viewModel.randomMusic(requireContext())
    }

    private fun changeText() {
        viewModel.randomCopywriting()
    }

    /**
     * The picker opens with all copywritings and the current one marked. A String in the "data"
     * extra replaces the copywriting; anything else is ignored. lifeOnMain ties the subscription
     * to this fragment and delivers it on the main thread.
     */
    private fun selectText() {
        AllCopywritingFra.start(
            requireActivity(),
            viewModel.data.value?.copywritings ?: arrayListOf(),
            viewModel.req.value?.copywritingContent
        ).lifeOnMain(this)
            .subscribe {
                it.data?.getSerializableExtra("data")?.let {
                    (it as? String)?.let {
                        viewModel.randomCopywriting(it)
                    }
                }

            }

    }

    /**
     * This works like selectText, but the returned extra must be a TemplateMusic. It is passed to
     * randomMusic, whose musicValue change then restarts the video.
     */
    private fun selectMusic() {
        AllMusicFra.start(
            requireActivity(),
            viewModel.templateId,
            viewModel.req.value?.musicData
        ).lifeOnMain(this)
            .subscribe {
                it.data?.getSerializableExtra("data")?.let {
                    (it as? TemplateMusic)?.let {
                        viewModel.randomMusic(requireContext(), it)
                    }
                }
            }
    }

    /**
     * Allows a single video of at most 1024 * 1024 * 500 = 524,288,000 bytes. Only the first
     * picked item is used.
     */
    fun selectVideo(callback: (cover: String?, video: String?) -> Unit) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(
                PictureSelectorStyle().setMainColorStyle(
                    requireContext()
                )
            )
            .setMaxSelectNum(1)
            .setMaxVideoSelectNum(1)
            .setSelectMaxFileSize(1024 * 1024 * 500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.first()?.also { media ->
                        true.ob
                            .flatMap {
                                val urls = arrayListOf<String>()
                                // A frame is extracted as the cover. It is added before the video,
                                // so the upload list is always [cover, video].
                                val cover = VideoUtil.getVideoImage(media.realPath)
                                urls.add(cover)
                                urls.add(media.realPath)
                                FileUploadHelper.startUploadFileList(
                                    requireContext(),
                                    urls
                                )
                            }

                            .lifeOnMain(this@TemplateEditFra)
                            .subscribe(object : BaseObserver<List<String>>(requireContext(), "上传中...", 1, true) {
                                // The results are read by position: index 0 is the cover and index
                                // 1 is the video. A missing entry becomes null before it reaches
                                // the callback.
                                override fun fire(value: List<String>?) {
                                    val coverUrl =
                                        value?.getOrNull(0)?.let { ImageProxy.makeHttpUrl(it) }
                                    val videoUrl =
                                        value?.getOrNull(1)?.let { ImageProxy.makeHttpUrl(it) }
                                    callback.invoke(coverUrl, videoUrl)
                                }
                            })
                    }
                }

                // Cancelling the picker leaves the current video and state unchanged.
                override fun onCancel() {
                }

            })
    }


    /**
     * Because the dialog is lazy, it is built once and reused on every tap. Its random and select
     * actions pass isSelect = true, and its show state drives isEdit just as the title editor's
     * does.
     */
    val editCopywritingDialog by lazy {
        CopywritingEditDialog().apply {
            setRandomTitle {
                viewModel.randomCopywriting(isSelect = true)
            }
            setSelectTitle {
                selectCopywritingFun(it)
            }
            setOnShowListener {
                viewModel.isEdit.value = it
            }
        }
    }


    /**
     * Works like the title selection in initView. A String result passes through
     * randomCopywriting(isSelect = true). No data or an empty string yields Observable.empty, so
     * the dialog keeps its text.
     */
    fun selectCopywritingFun(selected: String): Observable<String> {
        return AllCopywritingFra.start(
            requireActivity(),
            viewModel.data.value?.copywritings ?: arrayListOf(),
            selected
        )
            .flatMap {
                it.data?.let {
                    (it.getSerializableExtra("data") as? String)?.let {
                        viewModel.randomCopywriting(it, isSelect = true)
                    } ?: ""
                }.let {
                    if (it.isNullOrEmpty()) {
                        Observable.empty()
                    } else {
                        Observable.just(it)
                    }
                }
            }
    }


    /**
     * Order matters here: confirm the action, then render and upload the titles into req, and only
     * then call synthetise. Any AppException thrown in the chain ends at the BaseObserver instead
     * of in fire.
     */
    private fun confirm() {
        // Synthesis needs an uploaded video, so without one only a toast is shown.
        if (viewModel.uploadVideoUrl.value.isNullOrEmpty()) {
            ViewUtils.showToast("请上传拍摄视频")
            return
        }
        // With a planId the chain continues straight to true. Otherwise rxShow emits the user's
        // choice from the confirm dialog.
        just(true)
            .flatMap {
                if (viewModel.planId != null) {
                    just(true)
                } else {
                    SimpleDialog.buildConfirmDialog(
                        "已完成以下内容，确认一键成片？",
                        "· 上传跟拍视频\n· 确认标题和音乐",
                        "确认",
                        "取消",
                        context,
                    ).also {
                        // Restyles the dialog's title and message to left-aligned text at 15sp and
                        // 14sp, with 13sp of extra line spacing.
                        it.titleView?.setTextSize(COMPLEX_UNIT_SP, 15f)
                        it.titleView?.gravity = Gravity.START
                        it.messageView?.setTextSize(COMPLEX_UNIT_SP, 14f)
                        it.messageView?.gravity = Gravity.START
                        it.messageView?.setLineSpacing(DesityUtil.sp2px(13f).toFloat(), 1f)
                    }.rxShow(requireActivity())
                }
            }
            .flatMap { result ->
                if (!result) {
                    // A declined dialog passes false through, and fire then does nothing.
                    just(false)
                } else {
                    // Only titles with text are rendered. For example, three configs with one
                    // empty give two PNGs, and titleStyle gets two entries.
                    val titleArr = binding.titleView.configList.filter { !it.content.isNullOrEmpty() }
                    if (titleArr.isNotEmpty()) {
                        // render each title to a png so it can be uploaded
                        val paths = arrayListOf<String>()
                        for (titleConfig in titleArr) {
                            // Any failed step breaks out of the loop, leaving paths shorter than
                            // titleArr, which the size check after the loop turns into an error.
                            val view = binding.titleView.getViewByTag(titleConfig.tag) ?: break

                            val bitmap = binding.titleView.getBitmap(view) ?: break
                            val path = Constants.STORE_IMG_PATH + StringUtil.createRandomFileName() + ".png"
                            try {
                                // Save errors are only printed. The exists() check below is what
                                // detects a missing file.
                                FileUtils.saveBitmapToSDCard(bitmap, path)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                            if (File(path).exists().not()) break
                            // The geometry is overwritten with the rendered bitmap's size and the
                            // view's current point and scale, so req records the title as it is
                            // placed on screen.
                            titleConfig.width = bitmap.width.toFloat()
                            titleConfig.height = bitmap.height.toFloat()
                            val point = binding.titleView.getPoint(view)
                            titleConfig.x = point?.x
                            titleConfig.y = point?.y
                            titleConfig.scale = binding.titleView.getScale(view)
                            paths.add(path)
                        }

                        // If a title failed, the PNGs already written are deleted before the error
                        // is raised, so no temporary files remain.
                        if (paths.size != titleArr.size) {
                            paths.forEach {
                                try {
                                    File(it).delete()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                            throw AppException("标题图片生成失败，请重试")
                        }

                        // Upload results are matched to titles by index. A count that differs from
                        // titleArr deletes the files and fails the chain.
                        FileUploadHelper.startUploadFileList(requireContext(), paths)
                            .flatMap {

                                if (it.isEmpty() || it.size != titleArr.size) {
                                    paths.forEach {
                                        try {
                                            File(it).delete()
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    throw AppException("上传图片失败，请重试")
                                }
                                if (it.isEmpty()) {
                                    throw AppException("上传图片失败，请重试")
                                }

                                // titleArr[i] pairs with uploaded URL i. Each URL is stored in svg
                                // after ImageProxy.makeHttpUrl, alongside the title's text, style
                                // and final geometry.
                                viewModel.req.value?.also {req->
                                    req.titleStyle = titleArr.mapIndexed { index, titleConfig ->
                                        VideoTitleDecoration(
                                            title = titleConfig.content,
                                            fontSize = titleConfig.size
                                            ,fontColor = titleConfig.color,
                                            left = titleConfig.x,
                                            top = titleConfig.y,
                                            width = titleConfig.width,
                                            height = titleConfig.height,
                                            scale = titleConfig.scale,
                                            alignment = titleConfig.align,
                                            svg = ImageProxy.makeHttpUrl(it.getOrNull(index)),
                                            style = titleConfig.style,
                                            fontName = titleConfig.fontFace,
                                            backgroundColor = titleConfig.bgColor
                                        )
                                    }
                                }

                                // The temporary PNGs are removed once req holds their uploaded
                                // URLs.
                                paths.forEach {
                                    try {
                                        File(it).delete()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                just(result)
                            }

                    } else {
                        // With no titles left, every title field in req is cleared, so values from
                        // an earlier edit are not synthesised.
                        viewModel.req.value?.videoTitle = null
                        viewModel.req.value?.videoTitleUrl = null
                        viewModel.req.value?.videoTitleDecoration = null
                        viewModel.req.value?.titleStyle = null
                        just(result)
                    }
                }
            }
            .lifecycleNor(lifecycle)
            .subscribe(object : BaseObserver<Boolean>() {
                // Only a confirmed chain calls synthetise, and its callback decides where the user
                // goes next.
                override fun fire(value: Boolean) {
                    if (value)
                        viewModel.synthetise(requireContext()) {
                            // Inside a plan, the caller just receives RESULT_OK with an empty
                            // Intent.
                            if (viewModel.planId != null) {
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                            } else {
                                // Outside a plan, the synthesis result opens the preview. Any
                                // returned data sets needRefreshList. Only a true "result" extra
                                // closes this screen, returning the template ID if one is known.
                                OpusPreviewFra.start(requireActivity(), it)
                                    .life(this@TemplateEditFra).subscribe {
                                        it.data?.also {
                                            viewModel.needRefreshList = true
                                            if (it.getBooleanExtra("result", false)) {
                                                val data = Intent()
                                                viewModel.templateId?.also {
                                                    data.putExtra("ID", it)
                                                }
                                                data.putExtra("result", true)
                                                setResult(Activity.RESULT_OK, data)
                                                finish()
                                            }
                                        }

                                    }
                            }
                        }
                }
            })
    }

    /**
     * The player and the view model's resources are released before the base class tears the view
     * down.
     */
    override fun onDestroyView() {
        binding.videoView?.release()
        viewModel.release()
        super.onDestroyView()

    }

    override fun layoutId(): Int = R.layout.fra_template_edit

    companion object {

        /**
         * Opens this screen and returns an Observable of its activity result. A null argument is
         * simply not put into the bundle, so initView's reads then find nothing and give null.
         */
        fun start(
            context:FragmentActivity,
            data: CaptureListResp? = null,
            recordData: OpusResp? = null,
            planId: Long? = null,
            templateId: Long? = null
        ): Observable<ActivityResultInfo> {
            return TemplateEditFra::class.java.startCommonResult(
                context,
                bundleOf().apply {
                    data?.apply {
                        putSerializable("data", this)
                    }

                    planId?.apply {
                        putLong("planId", this)
                    }

                    templateId?.apply {
                        // The template id is stored under "ID", the key that initView reads back
                        // into viewModel.templateId.
                        putLong("ID", this)
                    }

                    recordData?.apply {
                        putSerializable("recordData", this)
                    }
                })
        }
    }

}
