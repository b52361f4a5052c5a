/*
 * Turns ListViewFragment into a list loaded by one request. Subclasses give the request and two
 * text lines per item. loadData passes either the result or an empty list to refreshing, so the
 * refresh indicator is finished on both paths. Load-more is switched off, so each load asks for
 * page 1 and replaces the rows.
 */
package com.briralia.handshop.fragment

import com.briralia.handshop.http.Data
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.Observable

/** A list screen of two-line rows, loaded in one request from the backend. */
abstract class PlainListFragment<T> : ListViewFragment<T, IPresenter<*>>() {
    abstract fun source(): Observable<Data<List<T>>>
    abstract fun line1(item: T): String
    open fun line2(item: T): String = ""
    open fun onItemClick(item: T) {}

    /**
     * Lazy so that getAdapter returns one instance on every call; ListViewFragment calls it both
     * to attach the adapter and to fill the rows.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<T, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            override fun convert(helper: BaseViewHolder, item: T) {
                helper.setText(android.R.id.text1, line1(item)).setText(android.R.id.text2, line2(item))
            }
        }.also { adapter -> adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { onItemClick(it) } } }
    }

    override fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder> = mAdapter

    override fun initView() {
        super.initView()
        // super.initView has already started the first load by the time load-more is switched off.
        refreshLayout.setEnableLoadMore(false)
    }

    override fun loadData(pageIndex: Int) {
        super.loadData(pageIndex)
        // request() yields the plain list that refreshing takes, and lifecycleNor ties the call to
        // this fragment's lifecycle.
        source().request().lifecycleNor(lifecycle).subscribe({ refreshing(it) }, {
            showToast(it.message)
            // An empty page 1 clears the rows and finishes the refresh, so a failed load does not
            // leave the indicator running.
            refreshing(emptyList())
        })
    }
}
