package com.garbevik.composedemo.ui.follow
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
enum class SmartSwipeStateFlag { IDLE, REFRESHING, SUCCESS, ERROR, NO_MORE_DATA }
class SmartSwipeRefreshState { var refreshFlag by mutableStateOf(SmartSwipeStateFlag.IDLE); var loadMoreFlag by mutableStateOf(SmartSwipeStateFlag.IDLE) }
@Composable fun rememberSmartSwipeRefreshState() = remember { SmartSwipeRefreshState() }
@Composable fun SmartSwipeRefresh(modifier: Modifier = Modifier, state: SmartSwipeRefreshState, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null, isNeedRefresh: Boolean = true, refreshEnabled: Boolean = true, loadMoreEnabled: Boolean = true, content: @Composable () -> Unit) { Box(modifier) { content() } }
