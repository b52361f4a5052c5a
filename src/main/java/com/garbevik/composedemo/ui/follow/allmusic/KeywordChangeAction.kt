/*
 * Accepts a new keyword only when it contains no code point above U+FFFF.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import androidx.compose.runtime.MutableState
import java.util.regex.Pattern

//搜索关键词更改回调
class KeywordChangeAction(
    private val keyWord: MutableState<String>,
) : Function1<String, Unit> {
    //搜索关键词更改回调
    override fun invoke(key: String) {
        if (
            !Pattern.compile("[^\\u0000-\\uFFFF]").matcher(key).find()//判断是否包含emoji
        ) {
            // Rejected input such as "abc😀" leaves the old value in place, so the field does not
            // change.
            keyWord.value = key
        }
    }
}
