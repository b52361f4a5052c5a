/*
 * Builds the empty-state body of the add-works screen as a lambda over BoxScope. It shows a
 * placeholder image above a row of gray "no data" text and a blue link. Tapping the link calls
 * addWorksClickAction with the vm and activity captured when the lambda was created.
 */
package com.briralia.handshop.blast_store.view.store_setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.vm.BSCSettingVM
import com.briralia.handshop.compose.MInlineTextContent
import com.briralia.handshop.compose.SpannableText
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composePaint

/**
 * 空的content
 */
fun addWorksEmptyContent(
    vm: BSCSettingVM,
    activity: FragmentActivity
): @Composable BoxScope.() -> Unit = {
    Column(
        Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = R.drawable.empty_data.composePaint(),
            contentDescription = ""
        )

        // The Row keeps the gray prefix and the link on one line, and the Column's horizontal
        // alignment centers the row as a whole.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                "暂无数据，",
                color = R.color.gray_aaaaaa.composeColor(),
                fontSize = 14.sp
            )
            // SpannableText takes a mixed list of plain strings and MInlineTextContent entries, so
            // the icon renders inline right after the link text, and the click modifier covers
            // both.
            SpannableText(
                text = buildList {
                    add("去添加")
                    add(
                        MInlineTextContent {
                            addWorksIcon()
                        }
                    )
                },
                color = R.color.color_435fa1.composeColor(),
                fontSize = 14.sp,
                modifier = Modifier.noRippleClick { addWorksClickAction(vm, activity) }
            )
        }
    }
}
