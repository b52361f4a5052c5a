/*
 * Renders the store-code settings as a title bar and three SettingRow entries, each with a summary
 * and a tap target. Data loads on every ON_RESUME, so returning from the works picker, the address
 * activity or the red-packet list refreshes the linked-category count and the address status.
 * Works and red packets open through BlastStoreNavHost routes. The address opens StoreSettingVC as
 * a separate activity.
 */
package com.briralia.handshop.blast_store.view.store_setting

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.route.BlastStoreNavHost
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.vm.BSCSettingVM
import com.briralia.handshop.compose.OnLifecycleEvent
import com.briralia.handshop.compose_component.CommonNavTitle
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.composeColor

/** The store-code settings: linked works categories, the shop address, red packets. */
class BlastStoreCodeSetting {
    @Composable
    fun Main() {
        val vm: BSCSettingVM = viewModel()
        val act = ComposeExt.getFraAct(LocalContext)!!
        val nav = BlastStoreNavHost.localNav!!
        // Loaded again each time the screen comes back, e.g. from the address page.
        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                vm.indexLoadData(act)
                vm.loadSelCategoriesList()
            }
        }
        Column(Modifier.fillMaxSize().background(composeColor(R.color.grey_f4f4f4))) {
            CommonNavTitle(title = "爆店码设置", navHostController = nav)
            // The figure is the size of selCategoryList, so an empty list reads "已关联0个分类".
            SettingRow("关联作品", "已关联${vm.uiState.selCategoryList.size}个分类") {
                // The mode goes into the route arguments as a Serializable under the key "mode".
                BlastStoreNavHost.navigate(nav, Screen.AddWorksScreen) { putSerializable("mode", StoreSettingUiState.CategoryMode.DEFAULT) }
            }
            // Shows "已添加" only when poiExist passes isTrue(); any other value reads as "未添加".
            SettingRow("门店地址", if (vm.uiState.poiExist.isTrue()) "已添加" else "未添加") {
                // This opens a plain activity rather than a nav route. The screen pauses and later
                // resumes, and that resume triggers the reload above.
                act.startActivity(Intent(act, StoreSettingVC::class.java))
            }
            // The value is empty, so this row shows only " >".
            SettingRow("红包设置", "") { BlastStoreNavHost.navigate(nav, Screen.RedBagSettingListScreen) }
        }
    }
}

/**
 * padding(top = 1.dp) comes before the white background, so a 1 dp strip of the grey parent shows
 * between stacked rows. noRippleClick comes last, so it covers only the area inside the 15 dp side
 * padding.
 */
@Composable
internal fun SettingRow(title: String, value: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(50.dp).padding(top = 1.dp).background(Color.White).padding(horizontal = 15.dp).noRippleClick(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, Modifier.weight(1f), color = composeColor(R.color.black_222222), fontSize = 15.sp)
        Text("$value >", color = composeColor(R.color.grey_888888), fontSize = 13.sp)
    }
}
