/*
 * Shows the works-category picker for a given CategoryMode, driving it through BSCSettingVM. The
 * screen body is rendered by AddWorksMainContent. Main decides on each resume whether to run the
 * full load or a lighter reload. ItemContent draws one category row and reports tick changes back
 * through onCheckChange.
 */
package com.briralia.handshop.blast_store.view.store_setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.route.BlastStoreNavHost
import com.briralia.handshop.blast_store.vm.BSCSettingVM
import com.briralia.handshop.compose.OnLifecycleEvent
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.utils.composeColor
import java.util.concurrent.atomic.AtomicBoolean

/** The works-category picker ("添加作品" / "关联作品集"). */
class AddWorks {
    @Composable
    fun Main(mode: StoreSettingUiState.CategoryMode, categories: ArrayList<Category>) {
        val vm: BSCSettingVM = viewModel()
        val act = ComposeExt.getFraAct(LocalContext)!!
        val nav = BlastStoreNavHost.localNav!!
        // The first resume loads the screen; a later one (back from the address page) reloads the address.
        val loaded = remember { AtomicBoolean() }
        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (loaded.getAndSet(true)) vm.indexLoadData(act) else addWorksMainLoad(vm, act, mode, vm.uiState, categories)
            }
        }
        // Built and invoked on each recomposition. It receives the same vm.uiState that both
        // loaders fill.
        AddWorksMainContent(mode, nav, vm.uiState, vm, act, this, 0)()
    }

    /** One category: its name, its script and unpublished-work counts, and a tick. */
    @Composable
    fun ItemContent(select: Boolean, data: Category, onRefresh: () -> Unit, onCheckChange: (Boolean) -> Unit) {
        Row(
            Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 17.5.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(data.category, color = composeColor(R.color.black_222222), fontSize = 15.sp)
                // The counts are shown exactly as Category holds them, so 3 and 5 give "3个脚本 /
                // 5个未发布作品".
                Text(
                    "${data.scriptNum}个脚本 / ${data.usableNum}个未发布作品",
                    color = composeColor(R.color.grey_888888), fontSize = 12.sp
                )
            }
            // The checkbox is controlled: it shows select and only reports changes. The caller
            // must update its own state before the tick changes on screen.
            Checkbox(checked = select, onCheckedChange = onCheckChange)
        }
    }
}
