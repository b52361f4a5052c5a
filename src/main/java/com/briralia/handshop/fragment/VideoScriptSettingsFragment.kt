/*
 * Hosts two narration tabs as child fragments, switches between them by show and hide, and returns
 * the visible tab's data. initView builds or reuses the tabs, wires the tab labels to selectTab,
 * and wires the confirm button to the visible tab's ScriptTab checks. The index order of tabs and
 * tabViews must match: 0 is AI dubbing and 1 is recording.
 */
package com.briralia.handshop.fragment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.utils.visible
import com.qmuiteam.qmui.kotlin.onClick

/**
 * The narration settings of a video script: the tabs "AI配音" (AIMixSoundFragment) and "真人录音"
 * (RecordSoundFragment) as child fragments, the caption setting, and "确定", which returns the
 * current tab's narration as the "data" result.
 */
class VideoScriptSettingsFragment : NoPresenterFragment() {
    private lateinit var tabs: List<Fragment>

    override fun layoutId() = R.layout.fra_video_script_settings

    override fun initView() {
        val info = arguments?.getParcelable<VideoScriptInfo>("data")
        // When the child manager already holds two fragments, as after recreation, they are reused
        // so that a second pair is not added on top.
        tabs = childFragmentManager.fragments.takeIf { it.size == 2 } ?: listOf(
            AIMixSoundFragment().apply { arguments = bundleOf("data" to info) },
            RecordSoundFragment().apply {
                arguments = bundleOf("data" to info, "asideText" to info?.asideText, "showSubTitle" to true)
            },
        ).also { list ->
            childFragmentManager.beginTransaction().apply { list.forEach { add(R.id.flScriptTab, it) } }.commitNow()
        }
        val tabViews = listOf<TextView>(content.findViewById(R.id.tvTabAiDubbing)!!, content.findViewById(R.id.tvTabRecord)!!)
        tabViews.forEachIndexed { index, tv -> tv.onClick { selectTab(tabViews, index) } }
        selectTab(tabViews, 0)
        content.findViewById<TextView>(R.id.btnScriptConfirm)!!.onClick {
            // Both tabs must implement ScriptTab; first fails if every tab is hidden, which
            // selectTab prevents.
            val tab = tabs.first { !it.isHidden } as ScriptTab
            // checkArs decides validity; only an emission sets the result and finishes the
            // activity.
            tab.checkArs().lifecycleNor(lifecycle).subscribe {
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", tab.getReqData()))
                requireActivity().finish()
            }
        }
    }

    private fun selectTab(tabViews: List<TextView>, index: Int) {
        tabViews.forEachIndexed { i, tv ->
            tv.setTextColor(ContextCompat.getColor(requireContext(), if (i == index) R.color.theme_button_color else R.color.black_222222))
        }
        childFragmentManager.beginTransaction().apply {
            // Exactly the tab at index is shown, and all others are hidden.
            tabs.forEachIndexed { i, f -> if (i == index) show(f) else hide(f) }
        }.commitNow()
    }

    /** Hides the caption setting (the recording tab deleted its captions). */
    fun hideCaptions() {
        content.findViewById<android.view.View>(R.id.layoutCaptions)!!.visible(false)
    }

    companion object {
        @JvmStatic
        fun start(act: FragmentActivity, info: VideoScriptInfo? = null) =
            startWithSampleAct(VideoScriptSettingsFragment::class.java, act, "旁白设置", bundleOf("data" to info))
    }
}
