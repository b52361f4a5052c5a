/*
 * Builder-style picker: the setters store types, mode, preselected items, pageFrom and an optional
 * listener, then startSelectForSelectContentInfo builds the dialog on subscribe. Preselected items
 * seed a selected list, each tab click loads that type's list from the server, and the checks are
 * redrawn from selected on every bind. Ticking may first ask the listener. Confirm emits selected,
 * and any dismiss completes the stream.
 */
package com.briralia.handshop.fragment.select_reaition_content

import android.app.Dialog
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briralia.handshop.R
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.DiyPageInfo
import com.briralia.handshop.modle.SelectContentInfo
import com.briralia.handshop.modle.SelectRelationActivityInfo
import com.briralia.handshop.modle.dynamic.DynamicInfo
import com.briralia.handshop.modle.dynamic.OnlineProductInfo
import com.briralia.handshop.modle.live.LiveShopInfo
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.Observable
import java.io.Serializable

/**
 * Picks related content (1 goods, 2 live, 3/6 activity, 4 material, 5 custom page) in a dialog with one
 * tab per type. Mode 1 keeps one item, any other mode several. Emits the picked items on confirm.
 */
class RelationContentSelector private constructor(private val act: FragmentActivity) {
    /**
     * Tab types in order; the first one opens the dialog, so the array must not be empty.
     */
    private var types = intArrayOf(1)
    private var selectMode = 1
    private var alreadySelect: List<Serializable> = emptyList()
    private var pageFrom = 0
    /**
     * Null means every item is ticked without asking.
     */
    private var listener: OnIsSelectableListener? = null

    fun choose(types: IntArray) = apply { this.types = types }
    fun setSelectMode(mode: Int) = apply { selectMode = mode }
    fun setAlreadySelectList(list: ArrayList<Serializable>?) = apply { alreadySelect = list.orEmpty() }
    fun setPageFrom(pageFrom: Int) = apply { this.pageFrom = pageFrom }

    /** [enable] false leaves every item selectable without asking. */
    fun setOnIsSelectableListener(listener: OnIsSelectableListener, enable: Boolean) =
        apply { this.listener = listener.takeIf { enable } }

    fun startSelectForSelectContentInfo(): Observable<MutableList<SelectContentInfo>> = Observable.create { emitter ->
        val selected = alreadySelect.mapNotNullTo(ArrayList()) { item -> typeOf(item)?.let { SelectContentInfo.create(it, item) } }
        val dialog = Dialog(act)
        dialog.setContentView(R.layout.dialog_relation_content_selector)
        // Tracks the tab whose list is showing, so that clicks know their type.
        var currentType = types.first()
        val adapter = object : BaseQuickAdapter<Serializable, BaseViewHolder>(android.R.layout.simple_list_item_multiple_choice) {
            override fun convert(helper: BaseViewHolder, item: Serializable) {
                helper.getView<CheckedTextView>(android.R.id.text1).run {
                    text = SelectContentInfo.getTitle(item)
                    // Checks come from selected, not from the row, so they survive tab switches
                    // and reloads.
                    isChecked = selected.any { it.isSame(item) }
                }
            }
        }
        fun load(type: Int) {
            currentType = type
            // Empties the list while the new type loads.
            adapter.setNewData(null)
            // Each JSON node is re-read as the type's class; with an unknown type every node is
            // dropped.
            HttpApiService.api.getRelationContentList(type).request().subscribe({ list ->
                adapter.setNewData(list.mapNotNullTo(ArrayList()) { node -> classOf(type)?.let { JacksonUtil.readValue(node.toString(), it) } })
            }, { showToast(it.message) })
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Captured now, since the listener may answer after another tab was opened.
            val type = currentType
            // Tapping a ticked item unticks it at once, without asking the listener.
            if (selected.removeAll { it.isSame(item) }) return@setOnItemClickListener adapter.notifyDataSetChanged()
            (listener?.onSelect(act, type, pageFrom, item) ?: Observable.just(true)).subscribe({ ok ->
                if (ok) {
                    // Mode 1 replaces the earlier pick; with mode 2, a third tick leaves three
                    // items.
                    if (selectMode == 1) selected.clear()
                    selected.add(SelectContentInfo.create(type, item))
                    adapter.notifyDataSetChanged()
                }
            }, { showToast(it.message) })
        }
        dialog.findViewById<RecyclerView>(R.id.rvSelectorContent)!!.run {
            layoutManager = LinearLayoutManager(act)
            this.adapter = adapter
        }
        val tabs = dialog.findViewById<LinearLayout>(R.id.layoutSelectorTabs)!!
        types.forEach { type ->
            tabs.addView(TextView(act).apply {
                // A type with no name shows its number.
                text = TYPE_NAMES[type] ?: "$type"
                setPadding(24, 16, 24, 16)
                setOnClickListener {
                    // Resets every tab to the plain color before highlighting this one.
                    for (i in 0 until tabs.childCount) (tabs.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(act, R.color.black_222222))
                    setTextColor(ContextCompat.getColor(act, R.color.theme_button_color))
                    load(type)
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        dialog.findViewById<View>(R.id.btnSelectorConfirm)!!.setOnClickListener {
            // Emits the live selected list itself; the dismiss that follows completes the stream.
            emitter.onNext(selected)
            dialog.dismiss()
        }
        // Any close, including back, completes the stream; closing without confirm emits nothing.
        dialog.setOnDismissListener { emitter.onComplete() }
        // Opens on the first tab, highlighting it and loading its list.
        tabs.getChildAt(0)!!.performClick()
        dialog.show()
    }

    companion object {
        private val TYPE_NAMES = mapOf(1 to "商品", 2 to "直播", 3 to "动销活动", 4 to "素材", 5 to "自定义页面", 6 to "动销活动")

        @JvmStatic
        fun from(act: FragmentActivity) = RelationContentSelector(act)

        private fun classOf(type: Int): Class<out Serializable>? = when (type) {
            1 -> OnlineProductInfo::class.java
            2 -> LiveShopInfo::class.java
            // Types 3 and 6 load the same class.
            3, 6 -> SelectRelationActivityInfo::class.java
            4 -> DynamicInfo::class.java
            5 -> DiyPageInfo::class.java
            else -> null
        }

        /**
         * An activity item always maps to 3, so preselected activities are wrapped as type 3.
         */
        private fun typeOf(item: Any): Int? = when (item) {
            is OnlineProductInfo -> 1
            is LiveShopInfo -> 2
            is SelectRelationActivityInfo -> 3
            is DynamicInfo -> 4
            is DiyPageInfo -> 5
            else -> null
        }

        /**
         * Two items are the same when both map to the same type and have equal ids, so a goods
         * item and a material that both have id 7 differ. A wrapper with no content matches
         * nothing.
         */
        private fun SelectContentInfo.isSame(item: Any): Boolean {
            val mine = selectContent ?: return false
            return typeOf(item) == typeOf(mine) && SelectContentInfo.getId(item) == SelectContentInfo.getId(mine)
        }
    }
}
