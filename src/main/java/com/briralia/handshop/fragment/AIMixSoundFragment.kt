/*
 * Drives the voice-over editing screen. It fills the subtitle text, speech-speed seek bar,
 * subtitle switch and voice-style list from the VideoScriptInfo passed in the arguments. It keeps
 * the mixed audio's URL, duration and text segments in view tags, which updateMixStatus writes and
 * getReqData reads back. Voice-style samples play through the shared VoicePlayHelper, which is
 * destroyed with the fragment. voiceToText turns an audio URL into text by starting a server task
 * and polling its result into a PublishSubject, while status and dialog updates are posted to
 * btnMix so they run on the view's message queue.
 */
package com.briralia.handshop.fragment

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.kotlin.onClick
import com.briralia.fdtx.base.BaseVM
import com.briralia.fdtx.base.BaseVMDBFragment
import com.briralia.handshop.R
import com.briralia.handshop.adapter.SingleSelectAdapter
import com.briralia.handshop.databinding.LayoutAiDubbingBinding
import com.briralia.handshop.databinding.LayoutMixLoadingBinding
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.buildSimpleDialog
import com.briralia.handshop.ext.color
import com.briralia.handshop.ext.toException
import com.briralia.handshop.helper.MomentButtonHelper
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.AsideTextInfo
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.modle.VoiceStyleInfo
import com.briralia.handshop.modle.getIntValue
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.ColorUtil
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.dip2px
import com.briralia.handshop.utils.getLifecycle
import com.briralia.handshop.utils.judge
import com.briralia.handshop.utils.lifecycle
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.visible
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

@SuppressLint("CheckResult")
@SuppressWarnings("checkResult")
class AIMixSoundFragment : BaseVMDBFragment<BaseVM, LayoutAiDubbingBinding>(), ScriptTab {

    /**
     * Script passed in under the "data" argument. checkArs creates an empty one when it is null,
     * and the voice-style list preselects the style matching its asideSpeakerId.
     */
    var videoScriptInfo: VideoScriptInfo? = null
    /**
     * Mix progress dialog, kept so showMixLoading can skip a second show and dismissLoadingDialog
     * can close it.
     */
    var loadingDialog: SimpleDialog? = null

    override fun layoutId(): Int {
        return R.layout.layout_ai_dubbing
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared sample player so a style preview does not outlive the fragment.
        VoicePlayHelper.getInstance().destroy()
    }

    override fun initView() {
        super.initView()
        videoScriptInfo = requireArguments().getParcelable("data")
        binding.run {
            etSubtitles.addTextChangedListener(SubtitleWatcher(this))
            sbSpeechSpeed.setOnSeekBarChangeListener(SpeechSpeedListener(this, this@AIMixSoundFragment))
            btnPlay1.onClick(PlayClickListener(this))
            rvVoiceStyles.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            val adapter = VoiceStyleAdapter()
            // Tapping a style toggles its sample: a URL that is playing is stopped, and any other
            // URL starts. The list is redrawn both times so items can reflect the new play state.
            adapter.setMItemClickListener { baseQuickAdapter, _, position ->
                val item = baseQuickAdapter.getItem(position) as VoiceStyleInfo
                if (VoicePlayHelper.getInstance().isPlaying(item.voiceUrl)) {
                    VoicePlayHelper.getInstance().stopPlay()
                    adapter.notifyDataSetChanged()
                } else {
                    VoicePlayHelper.getInstance().startPlay(item.voiceUrl) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            rvVoiceStyles.adapter = adapter
            // Loads the styles tied to the list's lifecycle. The style whose id equals the
            // script's asideSpeakerId is preselected; the last match wins, and position 0 is used
            // when none matches or the id is null.
            HttpApiService.api.getVoiceStyleList().composeData().lifecycle(rvVoiceStyles.getLifecycle())
                    .subscribe(object : RequestObserver<ArrayList<VoiceStyleInfo>>() {
                        override fun onSucceed(data: ArrayList<VoiceStyleInfo>) {
                            var defaultCheckedPosition = 0
                            for (index in 0 until data.size) {
                                if (data[index].id == videoScriptInfo?.asideSpeakerId) {
                                    defaultCheckedPosition = index
                                }
                            }
                            (rvVoiceStyles.adapter as SingleSelectAdapter<VoiceStyleInfo>).apply {
                                setNewData(data)
                                setCurSelectItem(defaultCheckedPosition)
                            }
                        }
                    })
            btnDelete.onClick {
                // After confirmation, updateMixStatus with no arguments resets to the unmixed
                // state: the tags are cleared, play and delete are hidden, and the button reads
                // "合成旁白" again.
                SimpleDialog.buildConfirmDialog("确认删除该录音？", "确认", "取消", requireContext()).rxShow(requireActivity()).lifecycleNor(lifecycle).subscribe {
                    if (it) {
                        updateMixStatus()
                    }
                }
            }
            btnMix.onClick(MixClickListener(this, this@AIMixSoundFragment))
            // Local copy lets the null check smart-cast the mutable property.
            val videoScriptInfo = videoScriptInfo
            if (videoScriptInfo == null) {
                setRate(1f)
            } else {
                etSubtitles.setText(videoScriptInfo.asideText)
                swShowSubtitles.isChecked = videoScriptInfo.showAside.isTrue()
                setRate(videoScriptInfo.asideRate)
                updateMixStatus(videoScriptInfo.asideUrl, videoScriptInfo.asideDuration, videoScriptInfo.asideTextObject)
            }
        }
    }

    /**
     * Maps a rate onto seek-bar progress as (rate - 0.5) * 10, so 1.0 gives 5 and 1.5 gives 10,
     * and a null rate is treated as 1.0. The rate is also stored in tvRate's tag, which getReqData
     * reads.
     */
    fun setRate(asideRate: Float?) {
        val rate = asideRate ?: 1f
        binding.sbSpeechSpeed.progress = Math.round((rate - 0.5) * 10).toInt()
        binding.tvRate.text = "x$rate"
        binding.tvRate.tag = rate
    }

    /**
     * Starts a server transcription of voiceUrl, then polls the task result. The first response is
     * stringified and stripped of quotes to get the task id. Each poll maps to 2 once a result, a
     * failure (status 3) or a timeout has been pushed into the subject, and to 1 while still
     * waiting; the timeout is measured from the start of this call. Callers receive the subject,
     * so they see only the text with its asideTextObject, or the error.
     */
    fun voiceToText(voiceUrl: String): Observable<VideoScriptInfo> {
        val currentTimeMillis = System.currentTimeMillis()
        return HttpApiService.api.voiceToText(voiceUrl)
            .request()
            .flatMap { data ->
                val taskId = data.toString().replace("\"", "")
                val publishSubject = PublishSubject.create<VideoScriptInfo>()
                GetTaskResultHelper().autoGetTaskResult(HttpApiService.api.getRawtextResult(taskId).map {
                    val videoScriptInfo = VideoScriptInfo()
                    if (it.data.status.isTrue()) {
                        if (it.data.asideText.isNullOrEmpty()) {
                            publishSubject.onError("识别内容为空".toException())
                        }
                        videoScriptInfo.asideText = it.data.asideText
                        videoScriptInfo.asideTextObject = it.data.asideTextObject
                        publishSubject.onNext(videoScriptInfo)
                        publishSubject.onComplete()
                        2
                    } else if (it.data.status == 3) {
                        publishSubject.onError("识别失败".toException())
                        2
                    } else {
                        if (GetTaskResultHelper.isOverTime(currentTimeMillis)) {
                            publishSubject.onError("请求超时".toException())
                            2
                        } else {
                            1
                        }
                    }
                }, this)
                publishSubject
            }
    }

    /**
     * Null arguments mean there is no mixed audio, since hasMixSuccess is true only for a
     * non-empty URL. The URL, duration and text segments are stored in view tags that getReqData
     * reads back, so these tags are the fragment's record of the mix result.
     */
    fun updateMixStatus(asideUrl: String? = null, asideDuration: Int? = null, asideTextObject: ArrayList<AsideTextInfo>? = null) {
        val hasMixSuccess = !asideUrl.isNullOrEmpty()
        binding.run {
            btnMix.post {
                MomentButtonHelper.update(btnMix, judge(hasMixSuccess, ColorUtil.getColor(R.color.red_f0142d), ColorUtil.getColor(R.color.white)),
                    judge(hasMixSuccess, ColorUtil.getColor(R.color.white), null), judge(hasMixSuccess, 0.5f.dip2px(), 0), borderColorFocus = judge(hasMixSuccess, null, "#FC6B3F".color()),
                    borderColorPress = judge(hasMixSuccess, null, "#F23F44".color()))
                btnMix.setText(judge(hasMixSuccess, "重新合成", "合成旁白"))
                viewMixSuccess.visible(false)
                btnPlay1.visible(hasMixSuccess)
                btnDelete.visible(hasMixSuccess)
                botSplitLine.visible(hasMixSuccess)
                // Right padding is 0 when the play and delete buttons are shown, and 15dp
                // otherwise.
                botLayout.setPadding(15f.dip2px(), 12f.dip2px(), judge(hasMixSuccess, 0, 15f.dip2px()), 30f.dip2px())
                btnPlay1.tag = asideUrl
                asideDuration?.let { tvPlayTime.text = it.toString() }
                tvPlayTime.tag = asideDuration
                etSubtitles.tag = asideTextObject
            }
        }
    }

    fun showToast(msg: String) {
        binding.btnMix.post { ViewUtils.showToast(msg) }
    }

    /**
     * Posting to btnMix runs the work on the view's queue. A dialog that is already showing is
     * left as is, so repeated calls do not stack dialogs.
     */
    fun showMixLoading() {
        binding.btnMix.post {
            if (loadingDialog?.dialog?.isShowing == true) {
                return@post
            }
            loadingDialog =
                buildSimpleDialog(R.layout.layout_mix_loading, requireActivity()) { holder: LayoutMixLoadingBinding, dialog ->
                    holder.tvConfirm.onClick {
                        // Confirming only dismisses the wait dialog; nothing here cancels the
                        // underlying request, which matches the warning text.
                        SimpleDialog.buildConfirmDialog("确认取消合成吗？请求可能会继续处理并扣除次数", "停止等待", "再次等待", requireActivity()).rxShow(requireActivity())
                                .lifecycle(this)
                                .subscribe {
                                    if (it) {
                                        dialog.dismiss()
                                    }
                                }
                    }
                }
            loadingDialog!!.setCenterGravity().setCanCancel(false)?.show(requireActivity())
        }
    }

    /**
     * Dismisses only a dialog that is currently showing. It is posted to the same view as
     * showMixLoading, so a show followed by a dismiss runs in that order.
     */
    fun dismissLoadingDialog() {
        binding.btnMix.post {
            if (loadingDialog?.dialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * Always emits one script, creating an empty one when none was passed. No fields are checked
     * before emitting.
     */
    override fun checkArs(): Observable<VideoScriptInfo> {
        if (videoScriptInfo == null) {
            videoScriptInfo = VideoScriptInfo()
        }
        return Observable.just(videoScriptInfo!!)
    }

    /**
     * Reverses setRate's mapping: progress 5 gives 1.0, and progress 0 gives 0.5.
     */
    fun getAsideRate(): Float {
        return (binding.sbSpeechSpeed.progress / 10f + 0.5).toFloat()
    }

    fun getCurrentVoiceStyleInfo(): VoiceStyleInfo? {
        return (binding.rvVoiceStyles.adapter as SingleSelectAdapter<VoiceStyleInfo>).currentSelectItem
    }

    /**
     * Builds a new VideoScriptInfo from the current widgets. The rate falls back to 1.0 and the
     * URL to an empty string when their tags are unset, and the speaker id is null when no style
     * is selected.
     */
    override fun getReqData(): VideoScriptInfo {
        val videoScriptInfo = VideoScriptInfo()
        binding.run {
            videoScriptInfo.asideRate = tvRate.tag as? Float ?: 1f
            videoScriptInfo.asideText = etSubtitles.text.toString()
            videoScriptInfo.asideUrl = btnPlay1.tag as? String ?: ""
            videoScriptInfo.asideDuration = tvPlayTime.tag as? Int
            videoScriptInfo.showAside = swShowSubtitles.isChecked.getIntValue()
            videoScriptInfo.asideSpeakerId = getCurrentVoiceStyleInfo()?.id
            videoScriptInfo.asideTextObject = etSubtitles.tag as? ArrayList<AsideTextInfo>
        }
        return videoScriptInfo
    }
}
