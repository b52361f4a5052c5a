/*
 * Holds the default Compose row labels 取消, 忽略 and 确定 as replaceable var slots, so callers can swap
 * any label's content at runtime.
 */
package com.briralia.handshop.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object DynamicItemButtonLabels {
    var cancel: @Composable RowScope.() -> Unit = {
        Text(text = "取消")
    }
    var ignore: @Composable RowScope.() -> Unit = {
        Text(text = "忽略")
    }
    var confirm: @Composable RowScope.() -> Unit = {
        Text(text = "确定")
    }
}
