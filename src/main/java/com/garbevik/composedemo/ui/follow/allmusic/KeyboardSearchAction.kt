/*
 * Keyboard search callback that requests music for the current keyword, then closes the soft
 * keyboard.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import com.briralia.handshop.utils.KeyBoardUtils

//键盘搜索回调
class KeyboardSearchAction(
    val vm: AllMusicVM,
    val context: Context,
    private val keyWord: MutableState<String>,
) : Function1<KeyboardActionScope, Unit> {
    //键盘搜索
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        Log.d("yam", "key---> search,,...;...")

        // Reads keyWord when the key is pressed, so the latest typed text is searched.
        vm.getMusic(context, keyword = keyWord.value)

        // The context must be an Activity, otherwise the cast throws ClassCastException.
        KeyBoardUtils.closeKeybord(context as Activity)
    }
}
