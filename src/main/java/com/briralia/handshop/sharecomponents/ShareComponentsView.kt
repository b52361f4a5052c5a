/*
 * Draws the share sheet's poster and bottom panel from ShareInfo's singleton data.
 * ShareComponentsView holds the activity and the shared tab index. BottomComponent writes that
 * index when a tab is tapped, and both it and the parent layout read it, treating a null index as
 * tab 0. Picking Douyin or Weibo first sets ShareInfo.isVideoShare from the chosen tab, then
 * starts that platform's share.
 */
package com.briralia.handshop.sharecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.ext.rememberGlidePainter
import com.briralia.handshop.modle.ShareInfo
import com.briralia.handshop.share.ShareDouyin
import com.briralia.handshop.share.ShareWeibo
import com.briralia.handshop.utils.composeColor

/** The tabs of the share sheet: the work itself, or a poster of it. */
enum class ShareType(val title: String) { MEDIA("作品"), POSTER("海报") }

/**
 * The title defaults to the type's own title; passing one renames a tab without adding a new
 * ShareType.
 */
class TabConfig(val shareType: ShareType, val title: String = shareType.title)

/** The parts of the share sheet over [ShareInfo]'s current share; [indexState] is the chosen tab. */
class ShareComponentsView(private val act: FragmentActivity, private val indexState: MutableState<Int?>) {
    /** The poster: the first picture of the share with its text. */
    @Composable
    fun TopPoster(scope: BoxScope) = with(scope) {
        val info = ShareInfo.getInstance()
        Column(Modifier.padding(40.dp).background(Color.White)) {
            info.imgMedia.firstOrNull()?.let {
                // Uses the first image's local copy and falls back to its remote path when
                // imgLocalPath is empty; with no images, only the text is shown.
                Image(it.imgLocalPath.ifEmpty { it.path }.rememberGlidePainter(300.dp, 300.dp), null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
            }
            Text(info.descShortUrl, Modifier.padding(12.dp), composeColor(R.color.black_222222), 14.sp)
        }
    }

    /** The tabs, the platforms the share goes to, and 推广 / 取消. */
    @Composable
    fun BottomComponent(tabConfigs: List<TabConfig>, onCloseClick: () -> Unit, onPromoteClick: () -> Unit) =
        Column(Modifier.fillMaxWidth().background(Color.White).padding(15.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                tabConfigs.forEachIndexed { i, tab ->
                    val selected = (indexState.value ?: 0) == i
                    Text(tab.title, Modifier.selectable(selected) { indexState.value = i },
                        composeColor(if (selected) R.color.red_f0142d else R.color.grey_555555), 15.sp)
                }
            }
            Row(Modifier.padding(vertical = 20.dp), horizontalArrangement = Arrangement.spacedBy(30.dp)) {
                // The work's tab sends its video, the poster's its picture
                val video = tabConfigs[indexState.value ?: 0].shareType == ShareType.MEDIA
                // The flag is set on the singleton before shareOB is called, so the share uses the
                // current tab. Both subscribe callbacks are empty, so a failed share ends
                // silently.
                Text("抖音", Modifier.noRippleClick { ShareInfo.getInstance().isVideoShare = video; ShareDouyin().shareOB(act).subscribe({}, {}) })
                Text("微博", Modifier.noRippleClick { ShareInfo.getInstance().isVideoShare = video; ShareWeibo().shareOB(act).subscribe({}, {}) })
                Text("推广", Modifier.noRippleClick(onPromoteClick))
            }
            Text("取消", Modifier.fillMaxWidth().noRippleClick(onCloseClick).padding(8.dp), composeColor(R.color.label_color))
        }
}
