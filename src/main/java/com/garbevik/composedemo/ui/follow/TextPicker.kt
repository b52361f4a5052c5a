/*
 * Shows a list of strings with one marked as chosen and returns the chosen one to the calling
 * activity. AllTitleFra.start packs a template's titles and the current title into the fragment's
 * arguments. The fragment reads them back and renders TextPickerPage, whose confirm button sets
 * RESULT_OK with the choice and finishes the activity.
 */
package com.garbevik.composedemo.ui.follow

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.TemplateTitleList
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.startWithSampleActResult
import io.reactivex.Observable

/** A list of texts to pick one from; "确定" returns it as extra "data". */
@Composable
internal fun Fragment.TextPickerPage(texts: List<String>, current: String?) {
    // Seeded once from current and replaced by each row tap; because it is remembered without a
    // key, a later different current is not picked up.
    val chosen = remember { mutableStateOf(current) }
    Column(Modifier.fillMaxSize().background(Color(0xFFF4F4F4))) {
        LazyColumn(Modifier.weight(1f)) {
            items(texts) { text ->
                Row(Modifier.fillMaxWidth().padding(top = 1.dp).background(Color.White).noRippleClick { chosen.value = text }.padding(15.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text, Modifier.weight(1f), color = Color(0xFF222222), fontSize = 15.sp)
                    // Matching is by text, so equal strings in the list are all marked together.
                    if (text == chosen.value) Text("已选", color = Color(0xFFF0142D), fontSize = 13.sp)
                }
            }
        }
        Text("确定", Modifier.fillMaxWidth().background(Color(0xFFF0142D)).noRippleClick {
            // The extra is null when nothing was tapped and current was null.
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", chosen.value))
            requireActivity().finish()
        }.padding(13.dp), color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center)
    }
}

/** Picks one of a template's titles. */
class AllTitleFra : BaseComposeFragment() {
    @Composable
    override fun setContentView() {
        // A missing "data" list gives an empty page rather than a failure.
        TextPickerPage(requireArguments().getStringArrayList("data").orEmpty(), requireArguments().getString("current"))
    }

    companion object {
        /**
         * Titles that are null are dropped; "data" and "current" are the keys the fragment reads
         * back.
         */
        fun start(activity: FragmentActivity, titles: List<TemplateTitleList>, current: String?): Observable<ActivityResultInfo> =
            startWithSampleActResult(AllTitleFra::class.java, activity, "选择标题",
                bundleOf("data" to ArrayList(titles.mapNotNull { it.title }), "current" to current))
    }
}
