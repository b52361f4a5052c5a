/*
 * Small pieces of the red-envelope home screen. They are a Back callback that finishes the
 * activity holding the given fragment, a red 8dp dot, the create-button label, and three " >"
 * arrows in two colours that share one private helper.
 */
package com.briralia.handshop.module.red_envelope_inviter.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.utils.composeColor

/** The home screen's Back: closes its page (hidden when the home is a launcher tab). */
class RedEnvelopeInviterHomeCallback(private val fra: RedEnvelopeInviterHomeFra) : () -> Unit {
    /**
     * requireActivity throws if the fragment is not attached at the moment this is invoked.
     */
    override fun invoke() = fra.requireActivity().finish()
}

@Composable
fun autoSendIndicator() = Box(Modifier.size(8.dp).background(composeColor(R.color.red_f0142d), CircleShape))

@Composable
fun gradientButtonLabel() = Text("创建接单红包", color = Color.White, fontSize = 16.sp)

/**
 * Shared by the three icon functions; color is a colour resource id resolved through composeColor.
 */
@Composable
private fun arrow(color: Int) = Text(" >", color = composeColor(color), fontSize = 13.sp)

@Composable
fun viewRedEnvelopeIcon() = arrow(R.color.color_435fa1)

@Composable
fun availableIcon() = arrow(R.color.grey_555555)

/**
 * Draws the same grey arrow as availableIcon.
 */
@Composable
fun valueIcon() = arrow(R.color.grey_555555)
