/*
 * Shows the red bag setting screen and ignores the back stack entry.
 */
package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.view.store_setting.RedBagSetting

/**
 * A new RedBagSetting is constructed each time this composable runs.
 */
internal val RedBagSettingRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    RedBagSetting().Main()
}
