/*
 * Shows a fixed-width confirmation card with a static prompt and two buttons. Each button emits
 * its Boolean through ComposeDialog and then dismisses the dialog. One tap both answers the caller
 * and closes the card. The dialog keeps no state of its own.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.dialog.ComposeDialog
import com.briralia.handshop.utils.composeColor

/** Off Wi-Fi, asks before uploading videos: "继续上传" emits true, "取消" false. */
class NetWorkStateTipDialog : ComposeDialog<Boolean>() {
    @Composable
    override fun ComposableContent() {
        // The 280 dp width limits both the prompt and the button row below it.
        Column(Modifier.width(280.dp).background(composeColor(R.color.white), RoundedCornerShape(8.dp))) {
            Text(
                "当前为非WiFi网络，上传视频将消耗流量，是否继续上传？",
                Modifier.padding(20.dp), color = composeColor(R.color.black_222222), fontSize = 15.sp
            )
            Row(Modifier.fillMaxWidth().height(48.dp)) {
                // The pairs are laid out in list order, so the false choice sits on the left and
                // the true choice on the right. Each Box has weight 1f, which splits the 280 dp
                // row into two 140 dp halves.
                listOf("取消" to false, "继续上传" to true).forEach { (text, ok) ->
                    Box(Modifier.weight(1f).height(48.dp).noRippleClick { emit(ok); dismiss() }, contentAlignment = Alignment.Center) {
                        // The confirming option uses the theme button colour and the cancelling
                        // one stays grey, which marks the right-hand button as the primary action.
                        Text(text, color = composeColor(if (ok) R.color.theme_button_color else R.color.grey_555555), fontSize = 15.sp)
                    }
                }
            }
        }
    }
}
