/*
 * Lets the user record a voice-over of up to 60 seconds, upload it, have a recognition job turn it
 * into timed subtitle lines, and edit those lines before the parent screen collects the result.
 * initView reads the script from the arguments and wires every listener. State lives mostly in
 * view tags: btnPlaySoundRecord.tag holds the uploaded URL, tvPlayTime.tag the duration,
 * ivRecordStatus.tag the recording dialog's state, and rvAside's adapter the subtitle lines.
 * updateRecordStatus and updateAsideContent write that state, and getReqData reads it back into a
 * new VideoScriptInfo. In the recording dialog, recording, OSS upload, a voiceToText request and
 * repeated result queries run in that order, and only a finished result writes back into the
 * fragment.
 */
package com.briralia.handshop.fragment

import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.kotlin.onClick
import com.briralia.fdtx.base.BaseVM
import com.briralia.fdtx.base.BaseVMDBFragment
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogAddCouponRemarkBinding
import com.briralia.handshop.databinding.ItemAsideInfoBinding
import com.briralia.handshop.databinding.LayoutSoundRecordBinding
import com.briralia.handshop.databinding.LayoutSoundRecordingBinding
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.buildSimpleDialog
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.ext.getOb
import com.briralia.handshop.helper.AppPermissionHelper
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.AsideTaskResultInfo
import com.briralia.handshop.modle.AsideTextInfo
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.modle.getIntValue
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.oss.OssFileUpload
import com.briralia.handshop.utils.AudioRecordHelper
import com.briralia.handshop.utils.FileUtils
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.KeyBoardUtils
import com.briralia.handshop.utils.StringFilter
import com.briralia.handshop.utils.StringUtil
import com.briralia.handshop.utils.TimeUtil
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.getVisible
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.lifecycleRequest
import com.briralia.handshop.utils.visible
import com.fasterxml.jackson.databind.JsonNode
import io.reactivex.Observable

/**
 * Implements ScriptTab through checkArs and getReqData. getReqData assumes initView has run,
 * because it casts rvAside's adapter and reads tags that are set there.
 */
class RecordSoundFragment : BaseVMDBFragment<BaseVM, LayoutSoundRecordingBinding>(), ScriptTab {

    /**
     * Recorder taken from AudioRecordHelper.getInstance(). Its outPutFileName is both played back
     * and uploaded, and its isRecord flag controls the timer loop in startAudioRecord.
     */
    var recordHelper: AudioRecordHelper
    /**
     * Script passed in under the "data" argument. checkArs creates and keeps an empty one when
     * none was given, and getReqData never writes into it.
     */
    var videoScriptInfo: VideoScriptInfo? = null

    init {
        recordHelper = AudioRecordHelper.getInstance()
    }

    override fun layoutId() = R.layout.layout_sound_recording

    /**
     * Calls stopRecordAndFile on destruction as well; btnClose and btnStatus use the same call to
     * end a recording.
     */
    override fun onDestroy() {
        super.onDestroy()
        recordHelper.stopRecordAndFile()
    }

    /**
     * Redraws the recording dialog from the state kept in ivRecordStatus.tag. ic_recording shows
     * the timer only, and ic_play_sound_recording shows the timer with the rerecord and complete
     * buttons. null or any other value is the idle state, with the timer and both buttons hidden.
     * Callers set the tag first and then call this.
     */
    fun setRecordStatus(binding: LayoutSoundRecordBinding) {
        with(binding) {
            tvRecordStatus.visible(true)
            when (ivRecordStatus.tag) {
                R.drawable.ic_recording -> {
                    tvRecordStatus.text = "录音中，点击结束"
                    tvRecordTime.visible(true)
                    btnRerecord.visible(false)
                    btnComplete.visible(false)
                }
                R.drawable.ic_play_sound_recording -> {
                    tvRecordStatus.text = "点击播放"

                    tvRecordTime.visible(true)
                    btnRerecord.visible(true)
                    btnComplete.visible(true)
                }
                else -> {
                    tvRecordStatus.text = "点击开始录音"

                    tvRecordTime.visible(false)
                    btnRerecord.visible(false)
                    btnComplete.visible(false)
                }
            }

            // The tag doubles as the image. A null tag shows the start icon; otherwise the
            // drawable id stored in the tag is shown, e.g. tag ic_recording shows ic_recording.
            ivRecordStatus.setImageResource(if (ivRecordStatus.tag == null) R.drawable.ic_start_sourd_recording
            else ivRecordStatus.tag as Int)
        }
    }

    /**
     * Replaces the subtitle lines. The adapter must already be set on rvAside, which initView does
     * before the first call. The panel is shown only when the list is non-empty and the switch is
     * on, the same test the switch listener uses.
     */
    fun updateAsideContent(asideTextObject: ArrayList<AsideTextInfo>? = null) {
        getBinding().apply {
            val adapter = rvAside.adapter as BaseQuickAdapter<AsideTextInfo,BaseViewHolder>

            adapter.setNewData( asideTextObject )
            rvAside.tag = asideTextObject
            layoutSubtitles.visible( asideTextObject?.isNotEmpty() == true && swShowSubtitles.isChecked )
            // Resets the text box to the script's stored text; updateRecordStatus may overwrite it
            // straight after with newer text.
            etSubtitles.setText(videoScriptInfo?.asideText)
        }
    }

    /**
     * Puts the fragment into the state of one voice-over. Every argument defaults to null, so a
     * call with none, as btnDelete makes, clears the URL, duration and lines and brings back the
     * record button.
     */
    fun updateRecordStatus(
        asideUrl: String? = null,
        content: String? = null,
        asideDuration: Int? = null,
        asideTextObject: ArrayList<AsideTextInfo>? = null
    ) {
        val hasUrl = !asideUrl.isNullOrEmpty()

        getBinding().apply {
            btnDelete.visible(hasUrl)
            btnPlaySoundRecord.visible(hasUrl)

            //特别注意用到了反向判断
            btnRecordSound.visible(!hasUrl)

            // The URL is kept in the play button's tag, where btnPlaySoundRecord's click handler
            // and getReqData read it.
            btnPlaySoundRecord.tag = asideUrl
            updateAsideContent( asideTextObject )
            // the recognised text, when one is given, replaces the stored one
            content?.let { etSubtitles.setText(it) }
            asideDuration?.let {
                tvPlayTime.text = it.toString()
            }
            // getReqData reads tvPlayTime.tag, not its text, and the tag is set here even when the
            // duration is null.
            tvPlayTime.tag = asideDuration
        }
    }

    /**
     * Reads the "data", "asideText" and "showSubTitle" arguments, builds the subtitle adapter,
     * fills the views from the script and wires every button. The adapter has to be assigned
     * before updateAsideContent or updateRecordStatus run, since both cast rvAside.adapter.
     */
    override fun initView() {
        super.initView()
        videoScriptInfo = requireArguments().getParcelable<VideoScriptInfo>("data")
        val asideText: String? = requireArguments().getString("asideText")
        val showSubTitle = requireArguments().getBoolean("showSubTitle", false)
        getBinding().apply {
            subtitleLayout.visibility = showSubTitle.getVisible()
            // Hides the subtitle section here and, when the parent is a
            // VideoScriptSettingsFragment, also asks it to hide captions.
            btnDeleteCaptions.onClick {
               val parentFragment = parentFragment
                if( parentFragment is VideoScriptSettingsFragment){
                    parentFragment.hideCaptions()
                }
              subtitleLayout.visibility = false.getVisible()
            }
            // Turning the switch on shows the lines only if the adapter holds at least one.
            swShowSubtitles.setOnCheckedChangeListener { _, isChecked ->
              layoutSubtitles.visible( isChecked && (rvAside.adapter as BaseQuickAdapter<AsideTextInfo,BaseViewHolder>).data?.isNotEmpty() == true)
            }
         rvAside.layoutManager = LinearLayoutManager(requireContext())
           // Each row shows a start time and its text. startTime is divided by 1000 before
           // formatting, e.g. 65000 becomes 65, and any colons in the formatted time become dots.
           val adapter = object : BaseQuickAdapter<AsideTextInfo,BaseViewHolder>(R.layout.item_aside_info,null) {
               override fun convert(helper: BaseViewHolder, item: AsideTextInfo) {
                   val binder:ItemAsideInfoBinding? = helper.itemView.getBinder()
                   binder?.let { binder ->
                       val  time = TimeUtil.getVideoTime(item.startTime / 1000)
                       binder.tvTitle.text = time.replace(":", ".") + " " + item.text
                   }
               }
           }
             // Tapping a row opens an edit dialog. OK writes the new text into that same
             // AsideTextInfo in the adapter's list and refreshes it, so getReqData later returns
             // the edited text. Input passes through StringFilter and is capped at 1000
             // characters.
             adapter.setOnItemClickListener{ adapter, view, position ->
                 var data = adapter.data[position] as AsideTextInfo
                 buildSimpleDialog(R.layout.dialog_add_coupon_remark, requireContext()) { databind: DialogAddCouponRemarkBinding,dialog ->
            databind.tvTitle.text = "编辑字幕"
            databind.etRemark.filters = arrayOf<InputFilter>(
                StringFilter(),
                InputFilter.LengthFilter(1000)
            )
            ViewUtils.setEditText(databind.etRemark,data.text)
            KeyBoardUtils.openKeybordDelay(requireActivity(),databind.etRemark)  //弹出键盘

            databind.btnOk.onClick {
                data.text = databind.etRemark.text.toString()
                adapter.notifyDataSetChanged()
                dialog.dismiss()
            }
            databind.btnCancel.onClick {
                dialog.dismiss()
            }

         }.show(activity)

             }
            rvAside.adapter = adapter

            // With no script argument, the lines, the switch and the record state keep their
            // defaults.
            videoScriptInfo?.let {
                updateAsideContent(it.asideTextObject)

                swShowSubtitles.isChecked = it.showAside.isTrue()

                // The asideText argument is passed as content, so it replaces the script's own
                // asideText in etSubtitles.
                updateRecordStatus(it.asideUrl,asideText,it.asideDuration,it.asideTextObject)

            }


            // Playback stops before the question is asked. Only a confirmed dialog clears the
            // recording, and clearing touches the views only, not videoScriptInfo.
            btnDelete.onClick {
                VoicePlayHelper.getInstance().stopPlay()
                SimpleDialog.buildConfirmDialog("确认删除该录音？", "确认", "取消", requireContext())
                    .rxShow(requireActivity())
                    .lifecycleNor(lifecycle)
                    .subscribe { it ->
                        if (it) {
                            updateRecordStatus()
                        }
                    }
            }

            // Toggles playback of the stored URL. updateRecordStatus sets the tag together with
            // this button's visibility, so the button is shown only when a URL is stored.
            btnPlaySoundRecord.onClick {
                val url = btnPlaySoundRecord.tag as? String
                VoicePlayHelper.getInstance().apply {
                    if (isPlaying(url!!)) {
                        stopPlay()
                        ivPlayStatus.setImageResource(R.drawable.ic_sound_pray1)
                    } else
                        startPlay(url) {
                            // The start callback picks the icon: when isTrue holds, the still icon
                            // is shown; otherwise ic_sound_praying2 is loaded through ImageProxy.
                            if (it.isTrue()) {
                                ivPlayStatus.setImageResource(R.drawable.ic_sound_pray1)
                            } else {
                                ImageProxy.loadResImage(ivPlayStatus, R.drawable.ic_sound_praying2)
                            }
                        }
                }
            }

            btnRecordSound.onClick {

                // Opens the bottom-aligned recording dialog, built with setCanCancel(false). In
                // this code it is dismissed by btnClose and by the recognition result paths. Its
                // btnStatus acts as a three-state switch keyed on ivRecordStatus.tag: idle starts
                // recording, recording stops it, and recorded plays or stops the file.
                buildSimpleDialog(R.layout.layout_sound_record, requireContext()) { binding: LayoutSoundRecordBinding, dialog ->
                    binding.btnClose.onClick {
                        VoicePlayHelper.getInstance().stopPlay()
                        recordHelper.stopRecordAndFile()
                        dialog.dismiss()

                    }

                    binding.btnStatus.onClick {
                        if (binding.ivRecordStatus.tag == R.drawable.ic_recording) {
                            // The tag moves to the recorded state before setRecordStatus runs, so
                            // the rerecord and complete buttons appear.
                            binding.ivRecordStatus.setTag(R.drawable.ic_play_sound_recording)
                            recordHelper.stopRecordAndFile()
                            setRecordStatus(binding)
                        } else if (binding.ivRecordStatus.tag == R.drawable.ic_play_sound_recording) {
                            // Plays or stops recordHelper.outPutFileName, the same file that
                            // btnComplete uploads.
                            VoicePlayHelper.getInstance().let { helper ->
                                if (helper.mMediaPlayer?.isPlaying == true) {
                                    helper.stopPlay()
                                    setRecordStatus(binding)
                                } else {
                                    helper.startPlay(recordHelper.outPutFileName) { isStart ->
                                        if (isStart.isTrue()) {
                                            setRecordStatus(binding)
                                        } else {
                                            // When the start callback does not report isTrue, the
                                            // status text is hidden and the stop icon is shown.
                                            binding.tvRecordStatus.visible(false)
                                            binding.ivRecordStatus.setImageResource(R.drawable.ic_play_sound_stop)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Idle: playback stops, then RECORD_AUDIO is checked. A denial becomes
                            // an AppException, so the error handler shows its message as a toast
                            // and no recording starts.
                            VoicePlayHelper.getInstance().stopPlay()
                            AppPermissionHelper
                                .getInstance()
                                .checkPermission(activity, "android.permission.RECORD_AUDIO")
                                .flatMap {
                                    if (it) getOb(it)
                                    else Observable.error(
                                        AppException(
                                            "获取权限失败"
                                        )
                                    )
                                }
                                .lifecycleNor(lifecycle)
                                .subscribe({
                                    // Order matters here. setRecordStatus draws the image from the
                                    // tag, then ImageProxy replaces it with ic_recording2 while
                                    // recording runs.
                                    binding.ivRecordStatus.setTag(R.drawable.ic_recording)
                                    setRecordStatus(binding)
                                    ImageProxy.loadResImage(binding.ivRecordStatus, R.drawable.ic_recording2)
                                    // The callback receives milliseconds from startAudioRecord's
                                    // background thread, so text changes are posted to the UI
                                    // thread. For example, 60200 ms gives timeSum 60, which posts
                                    // a btnStatus click that takes the stop branch.
                                    startAudioRecord { time ->
                                        val timeSum = time / 1000
                                        // stop recording automatically after 60 seconds
                                        if (timeSum >= 60) {
                                            binding.btnStatus.post {
                                                binding.btnStatus.performClick()
                                            }
                                        }
                                        binding.tvRecordTime.post {
                                            binding.tvRecordTime.text = "${timeSum}s"
                                        }
                                        // Seconds are kept in this tag, and onSucceed reads them
                                        // as the duration passed to updateRecordStatus.
                                        binding.tvRecordTime.tag = timeSum.toInt()
                                    }
                                }, { ViewUtils.showToast(it.message) })
                        }
                    }
                    // Upload flow: the dialog swaps to its upload layout, the OSS path is built
                    // from the recorded file, and the file is uploaded asynchronously. The
                    // listener callbacks post their view work.
                    binding.btnComplete.onClick {
                        VoicePlayHelper.getInstance().stopPlay()
                        binding.layoutContent.visible(false)
                        binding.layoutUploadStatus.visible(true)
                        binding.tvTitle.text = "上传中"
                        val ossPath =
                            StringUtil.createOssFilePath(
                                recordHelper.outPutFileName,
                                FileUtils.getFileName(recordHelper.outPutFileName)
                            )
                        OssFileUpload.with(context, ossPath, recordHelper.outPutFileName)
                            .setUploadStateListener(object : OssFileUpload.UploadStateListener {
                                // On failure the dialog returns to its content layout, so the user
                                // can press complete again or rerecord.
                                override fun onFail() {
                                    binding.layoutContent.post {
                                        ViewUtils.showToast("上传失败")
                                        binding.layoutContent.visible(true)
                                        binding.layoutUploadStatus.visible(false)
                                    }
                                }

                                override fun progress(progress: String?) {
                                    binding.layoutContent.post {
                                        // Progress arrives as a percent string: "45%" gives 45,
                                        // while "95%" is held at 90. The bar reaches 100 only
                                        // after recognition succeeds.
                                        val progressFloat = progress!!.replace("%", "").toFloat()
                                        binding.progressBar.progress = if (progressFloat >= 90F) 90F else progressFloat
                                    }

                                }

                                override fun onSucceed() {
                                    // Turns the upload path into an http URL and notes the start
                                    // time for the timeout check. The URL is then sent to
                                    // voiceToText from the UI thread.
                                    val ossPathStr = ImageProxy.makeHttpUrl(ossPath)
                                    val startTime = System.currentTimeMillis()
                                    Log.d("yam", "ossPath----->" + ossPathStr)
                                    binding.btnComplete.post {
                                        HttpApiService.api.voiceToText(ossPathStr)
                                            .lifecycleRequest(this@RecordSoundFragment.lifecycle)
                                            .subscribe(object : RequestObserver<JsonNode?>() {
                                                override fun onSucceed(data: JsonNode?) {
                                                    // The job id is the JSON value with its quote
                                                    // characters removed, e.g. a string value "abc"
                                                    // printed with quotes becomes abc.
                                                    val jobId = data?.toString()?.replace("\"", "")
                                                    // poll the recognition task until it finishes, fails or times out
                                                    GetTaskResultHelper().autoGetTaskResult(
                                                        HttpApiService.api.getRawtextResult(jobId)
                                                            .map {
                                                                // Each query result is mapped to a number for
                                                                // autoGetTaskResult. It is 2 when the dialog is no
                                                                // longer showing, on status 3, or past
                                                                // GetTaskResultHelper.isOverTime; otherwise it is
                                                                // the task's status.
                                                                val isShow = dialog.dialog?.isShowing?:false
                                                                if( !isShow ){
                                                                    return@map 2
                                                                }

                                                                val status = it.getData<AsideTaskResultInfo>().status
                                                                // A finished task with text stores the URL, text,
                                                                // recorded seconds and lines through
                                                                // updateRecordStatus, while empty text only shows a
                                                                // toast. The dialog is dismissed either way.
                                                                if (status.isTrue()) {
                                                                    val text =
                                                                        it.getData<AsideTaskResultInfo>().asideText
                                                                    binding.btnComplete.post {
                                                                        if (text.isNullOrEmpty()) {
                                                                            ViewUtils.showToast("识别内容为空")
                                                                        } else {
                                                                            binding.progressBar.progress = 100F
                                                                            val duration = binding.tvRecordTime.tag as? Int
                                                                            updateRecordStatus(
                                                                                ossPathStr,
                                                                                text,
                                                                                duration,
                                                                                it.getData<AsideTaskResultInfo>().asideTextObject
                                                                            )
                                                                        }
                                                                        dialog.dismiss()
                                                                    }

                                                                } else if (status == 3) {
                                                                    binding.btnComplete.post {
                                                                        ViewUtils.showToast("识别失败")
                                                                        dialog.dismiss()
                                                                    }
                                                                    return@map 2
                                                                }
                                                                // The timeout is measured from the moment the
                                                                // upload's onSucceed ran, and it is checked after
                                                                // the status has been handled.
                                                                if (GetTaskResultHelper.isOverTime(startTime)) {
                                                                    binding.btnComplete.post {
                                                                        ViewUtils.showToast("请求超时")
                                                                    }
                                                                    return@map 2
                                                                }
                                                                status
                                                            }, this@RecordSoundFragment)
                                                }
                                            })
                                    }
                                }
                            }).asyncPutObjectFromLocalFile()
                    }

                    // Clears the tag back to idle and clicks btnStatus, so a new recording starts
                    // at once after the permission check.
                    binding.btnRerecord.onClick {
                        VoicePlayHelper.getInstance().stopPlay()
                        binding.ivRecordStatus.setTag(null)
                        binding.btnStatus.performClick()
                    }
                }.setGravity(Gravity.BOTTOM)
                    .setCanCancel(false)
                    .setDismissListener { }
                    .show(requireActivity())
            }
            // Runs last, so the asideText argument ends up in etSubtitles even when the script set
            // other text above.
            etSubtitles.setText(asideText)
        }
    }

    /**
     * Starts recording, then a thread that every 200 ms passes the elapsed milliseconds to
     * recordTimeFun while recordHelper.isRecord holds. The time counts from the thread's start,
     * and the callback runs on that thread, not the UI thread.
     */
    fun startAudioRecord(recordTimeFun: (Long) -> Unit = {}) {
        recordHelper.startRecordAndFile(requireContext())
        Thread {
            val startTime = System.currentTimeMillis()
            while (recordHelper.isRecord) {
                Thread.sleep(200)
                recordTimeFun(System.currentTimeMillis() - startTime)
            }
        }.start()
    }

    /**
     * Always emits a script. When none came in the arguments, an empty VideoScriptInfo is created
     * and kept in the field, so later calls return the same instance.
     */
    override fun checkArs(): Observable<VideoScriptInfo> {
        var videoScriptInfo = videoScriptInfo
        if( videoScriptInfo == null ){
            videoScriptInfo = VideoScriptInfo().apply {
                this@RecordSoundFragment.videoScriptInfo = this
            }
        }

      return  Observable.just(videoScriptInfo)
    }

    /**
     * Builds a new VideoScriptInfo from the views rather than from videoScriptInfo. It takes the
     * adapter's lines as edited in place by the row dialog, the URL from the play button tag (or
     * an empty string when the tag holds no String), the duration from tvPlayTime.tag, and the
     * switch as showAside.
     */
    override fun getReqData(): VideoScriptInfo {
        val videoScriptInfo = VideoScriptInfo()

        getBinding().apply {
            // The safe cast gives null when the adapter's list is not an ArrayList.
            videoScriptInfo.asideTextObject = (rvAside.adapter as BaseQuickAdapter<AsideTextInfo,BaseViewHolder>).data as? ArrayList<AsideTextInfo>?
            videoScriptInfo.asideUrl = btnPlaySoundRecord.tag as? String?:""
            videoScriptInfo.asideDuration = tvPlayTime.tag as? Int?
            videoScriptInfo.showAside = swShowSubtitles.isChecked.getIntValue()
        }

        return videoScriptInfo
    }
}
