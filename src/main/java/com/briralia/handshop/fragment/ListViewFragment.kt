package com.briralia.handshop.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briralia.handshop.R
import com.briralia.handshop.mvp.IPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A pull-to-refresh list of [getAdapter]'s rows. [loadData] is asked for page 1 at start and on refresh, for the
 * next page on load-more; it answers with [refreshing].
 */
abstract class ListViewFragment<T, P : IPresenter<*>> : BaseFragment<P>() {
    lateinit var recycleView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout

    /** The page last asked of [loadData]. */
    protected var pageIndex = 1

    abstract fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    override fun layoutId(): Int = R.layout.fra_list_view

    override fun initView() {
        recycleView = content.findViewById<RecyclerView>(R.id.recycleView)!!
        refreshLayout = content.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        recycleView.layoutManager = LinearLayoutManager(requireContext())
        recycleView.adapter = getAdapter()
        refreshLayout.setOnRefreshListener { loadData(1) }
        refreshLayout.setOnLoadMoreListener { loadData(pageIndex + 1) }
        loadData(1)
    }

    open fun loadData(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /** Shows [list]: page 1 replaces the rows, a later page adds to them. */
    fun refreshing(list: List<T>) {
        if (pageIndex <= 1) {
            getAdapter().setNewData(ArrayList(list))
            refreshLayout.finishRefresh()
        } else {
            getAdapter().addData(list)
            refreshLayout.finishLoadMore()
        }
    }
}
