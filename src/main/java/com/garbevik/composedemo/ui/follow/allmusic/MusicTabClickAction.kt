/*
 * Tab click action: it marks its index as the selected tab, then asks the view model to switch to
 * that tab's category.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import android.content.Context

import androidx.compose.runtime.MutableState

internal class MusicTabClickAction(
    private val index:Int,
    private val vm:AllMusicVM,
    private val context: Context,
    private val tabs:List<String>,
    // 当前选择的Tab索引
    private val currentType: MutableState<Int>
):()->Unit {
    override fun invoke() {
        currentType.value = index  //顶部选中下标
        // Throws if the index is outside tabs.
        vm.changeCategory(context, tabs[index]) //顶部选中类型
    }
}
