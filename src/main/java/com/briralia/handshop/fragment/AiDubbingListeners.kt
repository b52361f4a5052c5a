/*
 * Listeners for the AI dubbing panel of AIMixSoundFragment. Each holds the panel's binding, and
 * some also hold the fragment, which they call for speed, voice, loading and result state. The mix
 * click chains two backend calls, text to voice and then voice back to text. Only once both
 * succeed does it hand the audio URL, its duration and the recognised text object to the fragment.
 * The play click reads the URL to play from the play button's tag.
 */
package com.briralia.handshop.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import com.briralia.handshop.databinding.LayoutAiDubbingBinding
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.visible

/** Dims "合成旁白" while there is no narration text. */
internal class SubtitleWatcher(private val binding: LayoutAiDubbingBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Half alpha only dims the button and clicks still reach MixClickListener, which checks
        // for blank text on its own.
        binding.btnMix.alpha = if (s.isNullOrBlank()) 0.5f else 1f
    }
}

/** The speed bar: 0.5 + progress / 10, shown as "x1.0". */
internal class SpeechSpeedListener(
    private val binding: LayoutAiDubbingBinding,
    private val fragment: AIMixSoundFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The progress argument goes unused: on every change, from the user or from code, the rate
        // given to setRate comes from getAsideRate.
        fragment.setRate(fragment.getAsideRate())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

/** Plays or stops the mixed narration (its URL is the play button's tag). */
internal class PlayClickListener(private val binding: LayoutAiDubbingBinding) : (View) -> Unit {
    override fun invoke(v: View) {
        // With no tag, or a tag that is not a String, the click does nothing.
        val url = binding.btnPlay1.tag as? String ?: return
        VoicePlayHelper.getInstance().run {
            // A click on the URL that is playing stops it and unselects the button. Otherwise
            // playback starts, and the button stays selected while the callback's value is not
            // true.
            if (isPlaying(url)) {
                stopPlay()
                binding.btnPlay1.isSelected = false
            } else startPlay(url) { binding.btnPlay1.isSelected = !it.isTrue() }
        }
    }
}

/**
 * "合成旁白": speaks the narration text with the chosen voice and speed on the backend, recognises
 * the spoken audio for the subtitle timings, then shows the result (play, delete, "重新合成").
 */
internal class MixClickListener(
    private val binding: LayoutAiDubbingBinding,
    private val fragment: AIMixSoundFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        val text = binding.etSubtitles.text.toString()
        // A blank text shows a toast and returns before the loading indicator appears, so nothing
        // needs dismissing.
        if (text.isBlank()) return fragment.showToast("请输入旁白文案")
        fragment.showMixLoading()
        // The voice id is null when getCurrentVoiceStyleInfo gives null. The rate is the same
        // value the speed bar passes to setRate.
        HttpApiService.api.textToVoice(text, fragment.getCurrentVoiceStyleInfo()?.id, fragment.getAsideRate())
            .request()
            .flatMap { voice ->
                val url = voice.path("url").asText()
                // The Triple carries the audio URL, its duration and the recognised text object,
                // so the subscriber gets all three in one emission.
                fragment.voiceToText(url).map { Triple(url, voice.path("duration").asInt(), it.asideTextObject) }
            }
            .lifecycleNor(fragment.lifecycle)
            .subscribe({ (url, duration, textObject) ->
                fragment.updateMixStatus(url, duration, textObject)
                // Showing the success view is posted to the view's queue, so it runs after
                // updateMixStatus has returned.
                binding.viewMixSuccess.post { binding.viewMixSuccess.visible(true) }
                fragment.dismissLoadingDialog()
            }, {
                fragment.dismissLoadingDialog()
                fragment.showToast(it.message ?: "合成失败")
            })
    }
}
