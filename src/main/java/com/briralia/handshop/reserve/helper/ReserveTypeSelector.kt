/*
 * Fetches the reservation types and shows them in a plain Dialog holding a RecyclerView with
 * SingleSelectTypeAdapter. ReserveType supplies each row's type, name and selection flag through
 * SelectItem. A tap clears every other type's selection, selects the tapped one and redraws the
 * list.
 */
package com.briralia.handshop.reserve.helper

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.SelectItem
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast

/** A reservation type (到店/上门/线上…), as a single-select entry. */
class ReserveType : SelectItem {
    var type: Int = 0
    var name: String = ""
    /**
     * Selection is held only in this object, so it lasts only as long as the fetched list.
     */
    private var selected = false

    override fun setSelect(select: Boolean) {
        selected = select
    }

    override fun isSelected() = selected
    override fun getItemType() = type
    override fun getTypeName() = name
    override fun isEnable() = true
}

/** Drops down the reservation types in SingleSelectTypeAdapter rows; a tap selects one (only one). */
object ReserveTypeSelector {
    @JvmStatic
    fun show(act: FragmentActivity) {
        // On a failed request only a toast shows and no dialog opens.
        HttpApiService.api.getReserveTypeList().request().subscribe({ types ->
            val adapter = SingleSelectTypeAdapter()
            adapter.setNewData(types)
            adapter.setOnItemClickListener { _, _, position ->
                types.forEachIndexed { i, t -> t.setSelect(i == position) }
                adapter.notifyDataSetChanged()
            }
            Dialog(act).apply {
                setContentView(RecyclerView(act).apply {
                    layoutManager = LinearLayoutManager(act)
                    this.adapter = adapter
                })
            }.show()
        }, { showToast(it.message) })
    }
}
