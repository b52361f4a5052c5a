package com.briralia.fdtx.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.rxjava.rxlife.Scope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * ViewModel with paging state. Requests bound with `life(this)` / `lifecycleRequest(this)` end when it is cleared.
 * [refreshState]: 0 idle, 1 loading, 2 refresh ok, 3 load-more ok, 4 no more data, 5 refresh failed,
 * 6 load-more failed.
 */
open class BaseVM(app: Application) : AndroidViewModel(app), Scope {
    val refreshState = MutableLiveData(0)

    /** The last page loaded. */
    private var page = 1
    private val disposables = CompositeDisposable()

    override fun onScopeStart(d: Disposable) {
        disposables.add(d)
    }

    override fun onScopeEnd() {
        disposables.clear()
    }

    override fun onCleared() {
        onScopeEnd()
        super.onCleared()
    }

    /** The page to request: 1 on refresh, the next one on load-more. */
    fun getPage(loadMore: Boolean): Int = if (loadMore) page + 1 else 1

    /** [old] followed by [new] on load-more, else [new]; sets the page and [refreshState]. */
    fun <T> getPageData(old: List<T>, new: List<T>, loadMore: Boolean): List<T> {
        pageLoaded(loadMore, new.isEmpty())
        return if (loadMore) old + new else new
    }

    /** Puts the page [data] into [list] (replacing it on refresh); sets the page and [refreshState]. */
    fun <T> fillPageDataV2(list: MutableList<T>, data: List<T>?, loadMore: Boolean) {
        if (!loadMore) list.clear()
        data?.let { list.addAll(it) }
        pageLoaded(loadMore, data.isNullOrEmpty())
    }

    @JvmName("fillPageDataV2To")
    fun <T> MutableList<T>.fillPageDataV2(data: List<T>?, loadMore: Boolean) = fillPageDataV2(this, data, loadMore)

    private fun pageLoaded(loadMore: Boolean, empty: Boolean) {
        if (!loadMore) page = 1 else if (!empty) page++
        refreshState.value = if (empty) 4 else if (loadMore) 3 else 2
    }
}
