/*
 * Fetches the experts who took orders and lays them out as a lazy column. ExpertVM holds the
 * optional "redId" from its SavedStateHandle and the loaded list as Compose state. ExpertScreen
 * triggers load once and hands the list to ExpertListContent, which builds one ExpertRow per index
 * through ExpertRowContent and adds ExpertListEmpty when the list is empty. ExpertNoContentType
 * and ExpertContentTypeAt give every row a null content type.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briralia.handshop.R
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.formatPrice
import com.briralia.handshop.module.red_envelope_inviter.model.ExpertUserResp
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composeData
import io.reactivex.disposables.CompositeDisposable

/** The experts who took orders: all of them, or those of one packet when the page has a "redId". */
class ExpertVM(handle: SavedStateHandle) : ViewModel() {
    /**
     * Read once at construction; null when the page has no "redId", and passed to getExpertList as
     * it is.
     */
    private val redId: String? = handle["redId"]
    /**
     * Collects the request subscriptions so that onCleared can dispose them when the view model
     * goes away.
     */
    private val disposables = CompositeDisposable()
    var list by mutableStateOf(listOf<ExpertUserResp>())

    fun load() {
        // Success replaces the list with the response's data field. The error consumer is empty,
        // so a failed request leaves the current list unchanged and shows nothing.
        disposables.add(HttpApiService.api.getExpertList(redId).composeData().subscribe({ list = it.data }, {}))
    }

    override fun onCleared() = disposables.clear()
}

@Composable
fun ExpertScreen(vm: ExpertVM = viewModel()) {
    // Keyed on Unit, so the effect runs when ExpertScreen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { vm.load() }
    // vm.list is read during composition, so a new list rebuilds ExpertListContent with it.
    LazyColumn(Modifier.fillMaxSize().background(composeColor(R.color.back_ground)), content = ExpertListContent(vm.list))
}

@Composable
private fun ExpertRow(expert: ExpertUserResp) {
    Row(
        Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp).fillMaxWidth().background(Color.White).padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(expert.nickName, color = composeColor(R.color.black_222222), fontSize = 15.sp)
            Text("粉丝 ${expert.fansNum}", color = composeColor(R.color.label_color), fontSize = 12.sp)
        }
        // receiveAmount is in cents, per its model, and formatPrice renders it for display.
        Text("接单${expert.orderNum} · ¥${expert.receiveAmount.formatPrice()}", color = composeColor(R.color.grey_555555), fontSize = 13.sp)
    }
}

// The parts ExpertListContent hands to the list: content type, row and empty placeholder.

class ExpertNoContentType : (ExpertUserResp) -> Any? {
    /**
     * Always null, so every row shares one content type.
     */
    override fun invoke(item: ExpertUserResp): Any? = null

    companion object {
        @JvmField val INSTANCE = ExpertNoContentType()
    }
}

class ExpertContentTypeAt(
    private val contentType: (ExpertUserResp) -> Any?,
    private val list: List<ExpertUserResp>,
) : (Int) -> Any? {
    /**
     * Looks up the item at the index and asks the given function for its type. The index stays in
     * bounds because items is called with list.size.
     */
    override fun invoke(index: Int) = contentType(list[index])
}

class ExpertRowContent(private val list: List<ExpertUserResp>) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The row lambda is built once per instance. invoke forwards scope, index, composer and
     * changed flags to it through ComposableLambda, in the same way GridItem does.
     */
    private val row: @Composable LazyItemScope.(Int) -> Unit = { ExpertRow(list[it]) }
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (row as ComposableLambda).invoke(scope, index, composer, changed)
    }
}

object ExpertListEmpty {
    /**
     * Used only when the list is empty, as a single centred message.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
            Text("暂无接单达人", color = composeColor(R.color.label_color), fontSize = 14.sp)
        }
    }
}
