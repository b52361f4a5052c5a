/*
 * Builds the app's title bars on one shared layout: CustomTitleBar places the back arrow, title
 * and right view in a Box, and the other two wrap it. CommonTitle adds a modifier, and
 * CommonNavTitle wires back to navigation, finding the activity to close through Context.activity.
 */
package com.briralia.handshop.compose_component

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.utils.composeColor

/** A white 44dp title bar: optional back arrow, centred title, [rightView] at the end. */
@Composable
fun CustomTitleBar(
    title: String,
    showBack: Boolean = true,
    rightView: @Composable () -> Unit = {},
    onBack: () -> Unit = {}
) {
    Box(Modifier.fillMaxWidth().height(44.dp).background(Color.White)) {
        if (showBack) {
            // noRippleClick sits before the padding, so the padding is part of the tap area.
            Image(
                painterResource(R.drawable.ic_util_back), "返回",
                Modifier.align(Alignment.CenterStart).noRippleClick(onClick = onBack).padding(horizontal = 15.dp, vertical = 12.dp)
            )
        }
        // The 60dp side padding keeps a long title, cut to one line, clear of the arrow and the
        // right view.
        Text(
            title, Modifier.align(Alignment.Center).padding(horizontal = 60.dp), maxLines = 1,
            color = composeColor(R.color.black_222222), fontSize = 17.sp, fontWeight = FontWeight.Medium
        )
        Box(Modifier.align(Alignment.CenterEnd)) { rightView() }
    }
}

/**
 * CustomTitleBar takes no modifier, so the modifier goes on a wrapping Box.
 */
@Composable
fun CommonTitle(title: String, onBack: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier) { CustomTitleBar(title = title, onBack = onBack) }
}

/** A title bar whose back pops [navHostController], or closes the screen at its first page. */
@Composable
fun CommonNavTitle(title: String, navHostController: NavHostController) {
    val context = LocalContext.current
    CustomTitleBar(title = title) {
        // popBackStack returns false when there is nothing to pop, as at the first page; the
        // activity is finished then.
        if (!navHostController.popBackStack()) context.activity()?.finish()
    }
}

/**
 * Unwraps ContextWrapper base contexts until it finds an Activity; a context that is neither gives
 * null.
 */
private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()
