package com.briralia.handshop.blast_store.view.store_setting

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.vm.BSCSettingVM
import com.briralia.handshop.compose_component.refresh.RefreshScope
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composePaint
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The arrow after "去添加". */
@Composable
fun addWorksIcon() {
    Image(painter = R.drawable.arrow_right_18_27.composePaint(), contentDescription = null)
}

/** "去添加": categories are made in the works management, which this app does not hold. */
fun addWorksClickAction(vm: BSCSettingVM, act: FragmentActivity) {
    ViewUtils.showToast("请先在作品管理中添加作品分类")
}

/** Reloads the category pages. */
fun refreshItem(scope: RefreshScope<Category>): () -> Unit = { scope.lazyPagingItems.refresh() }

/** Creating the workbench task from these categories needs no extra confirmation here. */
fun List<Category>.isNNBCreateWorkbenchTaskNeedTimes(onOk: () -> Unit, act: FragmentActivity) {
    onOk()
}

/** Where ACTIVITY-mode pickers hand their categories on. */
object BlastStoreCodeScope {
    val scope4AC = ActivityCategories()

    class ActivityCategories {
        val selCategorySharedFlow = MutableSharedFlow<List<Category>>(replay = 1)
    }
}

/** Runs [block] in a scope that outlives the activity, which finishes right after. */
fun FragmentActivity.lunchBSC(block: suspend (BlastStoreCodeScope) -> Unit) {
    MainScope().launch { block(BlastStoreCodeScope) }
}
