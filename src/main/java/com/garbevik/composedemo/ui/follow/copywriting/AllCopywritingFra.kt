/*
 * Shows a text picker over a template's copy texts and is opened as a sample screen for a result.
 * The companion's start puts each entry's content into an ArrayList under "data" and the current
 * choice under "selected". setContentView reads both back from the arguments, and a missing list
 * shows as empty.
 */
package com.garbevik.composedemo.ui.follow.copywriting

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.douyin_followed.entity.CopywritingList
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.startWithSampleActResult
import com.garbevik.composedemo.ui.follow.TextPickerPage
import io.reactivex.Observable

/** Picks one of a template's copy texts. */
class AllCopywritingFra : BaseComposeFragment() {
    @Composable
    override fun setContentView() {
        TextPickerPage(requireArguments().getStringArrayList("data").orEmpty(), requireArguments().getString("selected"))
    }

    companion object {
        /**
         * The title given here is the one the host's title bar shows. The Observable emits the
         * ActivityResultInfo the host hands back.
         */
        fun start(activity: FragmentActivity, list: List<CopywritingList>, selected: String?): Observable<ActivityResultInfo> =
            startWithSampleActResult(AllCopywritingFra::class.java, activity, "选择文案",
                bundleOf("data" to ArrayList(list.map { it.content }), "selected" to selected))
    }
}
