/*
 * Page side effect: when it starts, it asks the view model to load the categories and then the
 * music list, and the result it returns does no cleanup on dispose.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class AllMusicPageEffect(
    private val vm: AllMusicVM,
    private val context: Context
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        vm.getCategory(context)  //请求分类
        vm.getMusic(context)  //请求音乐
        return AllMusicPageOnDispose()
    }
}

internal class AllMusicPageOnDispose : DisposableEffectResult {
    override fun dispose() {}
}
