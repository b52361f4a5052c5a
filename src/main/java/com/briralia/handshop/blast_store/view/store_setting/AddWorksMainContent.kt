/*
 * Builds a Compose screen for picking categories from a paged list and confirming the choice.
 * AddWorksMainContent is a composable function object whose invoke stacks a nav title, a list
 * filling the leftover height that is fed by vm.categoryFlowData, an optional store-address prompt
 * and a bottom bar. The bar sums the categories in uiState.selCategoryList, and its confirm button
 * reads vm.getCheckedCategoryList() and sends it on according to mode. The class keeps no
 * selection state of its own; it re-reads uiState and vm on every recomposition.
 */
package com.briralia.handshop.blast_store.view.store_setting

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems

import com.briralia.handshop.R
import com.briralia.handshop.base.AppTheme
import com.briralia.handshop.blast_store.vm.BSCSettingVM
import com.briralia.handshop.compose.MInlineTextContent
import com.briralia.handshop.compose.SpannableText
import com.briralia.handshop.compose_component.CommonNavTitle
import com.briralia.handshop.compose_component.refresh.Refresh
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.composelib.ext.span
import com.briralia.handshop.composelib.ext.annotatedString.append
import com.briralia.handshop.ext.ifRun
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.composeColor

internal class AddWorksMainContent(
    private val mode: StoreSettingUiState.CategoryMode,
    private val nav: NavHostController,
    private val uiState: StoreSettingUiState,
    private val vm: BSCSettingVM,
    private val act: FragmentActivity,
    private val works: AddWorks,
    private val dirty: Int
) : @Composable () -> Unit {
    /**
     * Reads everything from uiState at composition time, so a new selection appears only when a
     * new uiState reaches a new instance.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(composeColor(R.color.grey_f4f4f4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // DEFAULT gets one title, and both MODULE and ACTIVITY share the other.
            CommonNavTitle(
                title = if (mode == StoreSettingUiState.CategoryMode.DEFAULT) "添加作品" else "关联作品集",
                navHostController = nav
            )


            // weight(1f) gives the list all height left over, which keeps the address prompt and
            // the 83dp bar pinned at the bottom however long the list grows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), contentAlignment = Alignment.TopStart
            ) {
                // The paging items are collected inside composition and handed to Refresh along
                // with both a list builder and an empty-state builder.
                val categoryCollect = vm.categoryFlowData.collectAsLazyPagingItems()
                Refresh(
                    categoryCollect,
                    content = addWorksListContent(works, uiState),
                    emptyContent = addWorksEmptyContent(vm, act)
                )
            }


            // The prompt sits between list and bar, so the list shrinks by its height only when it
            // is shown.
            if (!uiState.poiExist.isTrue()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp), contentAlignment = Alignment.Center
                ) {
                    SpannableText(
                        textSize = 13.sp,
                        color = composeColor(R.color.grey_888888),
                        textList = listOf(
                            "当前还未添加门店地址，完善地址有助于引流客户到店，",
                            MInlineTextContent(4.em, 1.5.em) {
                                // The inline slot is sized 4em by 1.5em, and fillMaxHeight makes
                                // the pill-shaped label fill that slot's height.
                                vm.getTransparent(content = {
                                    Text(
                                        text = "点击添加门店地址", modifier = Modifier
                                            .fillMaxHeight()
                                            .background(
                                                AppTheme.colorPrimary.color, RoundedCornerShape(20.dp)
                                            )
                                            .padding(horizontal = 6.dp)
                                            .noRippleClick {
                                                // Opens StoreSettingVC on top without finishing this
                                                // activity, so pressing back returns here.
                                                act.startActivity(Intent(act, StoreSettingVC::class.java))
                                            },
                                        color = composeColor(R.color.white),
                                        textAlign = TextAlign.Center,
                                        fontSize = 10.sp,
                                    )
                                })
                            }
                        )
                    )
                }
            }


            // Fixed-height bar: the summary text on the left takes the spare width and the button
            // keeps its own fixed size.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(83.dp)
                    .background(composeColor(R.color.white)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    if (uiState.selCategoryList.isNotEmpty()) {


                        // For example, two selected categories with scriptNum 3 and 5 and
                        // usableNum 1 and 2 give scriptNum 8 and usableNum 3.
                        var scriptNum = 0
                        var usableNum = 0
                        uiState.selCategoryList.forEach {
                            scriptNum += it.scriptNum
                            usableNum += it.usableNum
                        }
                        // Only the usableNum figure is given the primary colour; the text before
                        // and after it uses the Text's colour of 222222.
                        val builder = "已选择${uiState.selCategoryList.size}个分类，包含${scriptNum}个脚本，".span()
                            .append(usableNum.toString().span(SpanStyle(color = AppTheme.colorPrimary.color)))
                            .append("个未发布作品".span())
                            .toAnnotatedString()

                        Text(
                            text = builder,
                            modifier = Modifier.padding(
                                start = 15.dp, end = 10.dp, top = 26.dp
                            ),
                            color = composeColor(R.color.black_222222),
                            fontSize = 12.sp
                        )
                    }
                }
                // When nothing is selected the button is only drawn at 20% alpha; it still
                // receives clicks.
                Box(
                    modifier = Modifier
                        .padding(
                            end = 15.5.dp, top = 15.dp
                        )
                        .size(100.dp, 40.dp)
                        .ifRun(uiState.selCategoryList.isEmpty()) {
                            this.alpha(0.2f)
                        }
                        .background(
                            Brush.horizontalGradient(AppTheme.colorPrimary.gradient),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .noRippleClick {
                            // This guard is what actually disables the button, since the dimming
                            // above does not block clicks.
                            if (uiState.selCategoryList.isEmpty()) return@noRippleClick
                            // vm.getCheckedCategoryList() is called again inside each branch, so
                            // each branch gets the list as it is when the callback runs, not as it
                            // was at the click.
                            vm.getCheckedCategoryList().isNNBCreateWorkbenchTaskNeedTimes(
                                {
                                    // ACTIVITY mode hands the selection on through the shared
                                    // flow, MODULE returns it as the result ("data"), and DEFAULT
                                    // opens HandleWorksInfoVC.
                                    if (mode == StoreSettingUiState.CategoryMode.MODULE) {
                                        // putParcelableArrayListExtra needs an ArrayList, so the
                                        // list is copied into one; the caller gets it under the
                                        // "data" extra with RESULT_OK.
                                        act.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", ArrayList(vm.getCheckedCategoryList())))
                                        act.finish()
                                    } else if (mode == StoreSettingUiState.CategoryMode.ACTIVITY) {
                                        // SharedFlow.emit is a suspending call, so it has to run
                                        // inside the block given to lunchBSC, which receives the
                                        // object whose scope4AC holds the flow.
                                        act.lunchBSC {
                                            vm.getCheckedCategoryList().run {
                                                it.scope4AC.selCategorySharedFlow.emit(
                                                    this
                                                )
                                            }
                                        }
                                        // finish is called straight after lunchBSC returns,
                                        // without waiting on anything that block returns.
                                        act.finish()
                                    } else {
                                        // Unlike the other two branches, this one leaves the
                                        // current screen open.
                                        HandleWorksInfoVC.location(
                                            script = false, works = vm.getCheckedCategoryList()
                                        )
                                    }
                                }, act
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "确认", color = composeColor(R.color.white), fontSize = 14.sp
                    )
                }
            }
        }
    }
}
