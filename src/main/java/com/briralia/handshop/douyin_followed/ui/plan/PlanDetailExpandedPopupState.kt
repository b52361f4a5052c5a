/*
 * Returns a new state starting false; callers must remember it to keep it across recompositions.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal fun planDetailExpandedPopupState() : MutableState<Boolean>{
    return mutableStateOf(false)
}
