/*
 * Hosts the published red packets as a Compose screen: a title bar, a two-tab row and the content
 * of the selected tab. The tab index is saveable state, so it survives recreation. Switching tabs
 * swaps GoingRedContent for EndRedContent, and each one receives the hosting activity.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.compose_component.CustomTitleBar
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.startCommon

/** 已发布的红包: the ongoing and the ended packets in two tabs. */
class RedPacketListFra : Fragment() {
    companion object {
        /**
         * Opens this fragment through startCommon from the given activity.
         */
        fun start(act: FragmentActivity) = startCommon(RedPacketListFra::class.java, act)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // Holds 0 for ongoing and 1 for ended; rememberSaveable keeps the value across
                // configuration changes.
                val tab = rememberSaveable { mutableStateOf(0) }
                Column {
                    // Back finishes the whole hosting activity.
                    CustomTitleBar("已发布的红包", true, {}) { requireActivity().finish() }
                    TabRow(tab.value, backgroundColor = Color.White, contentColor = composeColor(R.color.red_f0142d)) {
                        listOf("进行中", "已结束").forEachIndexed { i, name ->
                            Tab(tab.value == i, { tab.value = i }, text = { Text(name) })
                        }
                    }
                    // Only the selected tab is composed. Because of that, GoingRedContent's
                    // LaunchedEffect refreshes its list again each time its tab is picked.
                    if (tab.value == 0) GoingRedContent(requireActivity()) else EndRedContent(requireActivity())
                }
            }
        }
}
