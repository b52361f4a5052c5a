/*
 * Two layout helpers shared by the module's pages. One is a placeholder for empty lists. The other
 * places drawable resource images around any content, choosing a column when a top image is given
 * and a row otherwise.
 */
package com.briralia.handshop.douyin_followed.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.douyin_followed.ui.theme.color_888888

/** Empty-list placeholder. */
@Composable
fun NoDataView() {
    // The column fills the space it is given and starts 120 dp down, so the placeholder sits in
    // the upper middle of an empty list area.
    Column(Modifier.fillMaxSize().padding(top = 120.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(R.drawable.ic_plan_empty), null, Modifier.size(120.dp))
        Spacer(Modifier.height(10.dp))
        Text("暂无数据", color = color_888888, fontSize = 14.sp)
    }
}

/**
 * Content with images around it, like a TextView's compound drawables: left, right or end image beside it
 * (gap [space]), or a top image above it (gap [drawablePadding]). [drawableModefier] sizes the images;
 * [modifier] and [modifier1] go on the outer row or column.
 */
@Composable
fun DrawableWrapper(
    modifier: Modifier = Modifier,
    modifier1: Modifier = Modifier,
    drawableModefier: Modifier = Modifier,
    leftDrawable: Int? = null,
    rightDrawable: Int? = null,
    endDrawable: Int? = null,
    drawableTop: Int? = null,
    space: Dp = 0.dp,
    drawablePadding: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // A top image takes precedence: when drawableTop is set, the left, right and end images are
    // ignored.
    if (drawableTop != null) {
        Column(modifier.then(modifier1), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painterResource(drawableTop), null, drawableModefier)
            Spacer(Modifier.height(drawablePadding))
            content()
        }
        // The early return keeps the row layout below from being drawn as well.
        return
    }
    Row(modifier.then(modifier1), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // The gap is added only along with the left image, so content without one starts flush.
        leftDrawable?.let { Image(painterResource(it), null, drawableModefier); Spacer(Modifier.width(space)) }
        content()
        (rightDrawable ?: endDrawable)?.let { Spacer(Modifier.width(space)); Image(painterResource(it), null, drawableModefier) }
    }
}
