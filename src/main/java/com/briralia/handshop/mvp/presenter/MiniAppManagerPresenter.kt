/*
 * Holds the view between attachView and detachView and adds every request to one
 * CompositeDisposable. initData reads the info JSON field by field and pushes authorisation,
 * version and, when present, audit data to the view. refreshXcxInfo and submitWeChatApp each run
 * their request and call initData again on success. Errors show the throwable's message as a
 * toast.
 */
package com.briralia.handshop.mvp.presenter

import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.Res.AuditStatusData
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.mvp.contract.MiniAppManagerContract
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast
import io.reactivex.disposables.CompositeDisposable

/** Loads the mini-program's authorisation, versions and last audit; refreshes them from WeChat; submits for audit. */
class MiniAppManagerPresenter : IPresenter<MiniAppManagerContract.View> {
    private var view: MiniAppManagerContract.View? = null
    private val requests = CompositeDisposable()

    override fun attachView(view: MiniAppManagerContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
        // clear, unlike dispose, disposes the running requests but keeps the container usable, so
        // a reattached view can start new ones.
        requests.clear()
    }

    fun initData() {
        // The view is read again when the response arrives; if it was detached meanwhile, the data
        // is dropped.
        requests.add(HttpApiService.api.getXcxInfo().request().subscribe({ info ->
            val v = view ?: return@subscribe
            // With Jackson, a missing or JSON-null field gives null here; asInt and asLong give 0
            // for a missing field.
            fun text(name: String): String? = info.path(name).asText(null)
            v.setAuthorizeInfo(
                text("expireTime"), text("upgradeTime"), text("xcxIcon"), text("xcxName"),
                info.path("isOpeningRenewal").asInt(), info.path("expireTimeStamp").asLong(), text("message")
            )
            v.showVersionInfo(
                info.path("currentTemplateId").asInt(), text("currentVersion"),
                info.path("defaultTemplateId").asInt(), text("defaultVersion")
            )
            // Only an object-shaped audit is converted. An absent or null audit leaves the view's
            // earlier audit status as it was.
            info.get("audit")?.takeIf { it.isObject }?.let {
                v.setAuditStatus(HttpApiService.mapper.treeToValue(it, AuditStatusData::class.java))
            }
        }, { showToast(it.message) }))
    }

    /** The refresh button stays disabled while the refresh runs. */
    fun refreshXcxInfo() {
        // Disabled before the request. doFinally re-enables it after success, error or disposal,
        // unless the view has gone by then.
        view?.refreshEnabled(false)
        requests.add(HttpApiService.api.refreshXcxInfo().request()
            .doFinally { view?.refreshEnabled(true) }
            .subscribe({ initData() }, { showToast(it.message) }))
    }

    fun submitWeChatApp() {
        requests.add(HttpApiService.api.submitXcxAudit().request().subscribe({
            // After a successful submit the toast shows first, then initData reloads the screen's
            // data.
            showToast("已提交审核")
            initData()
        }, { showToast(it.message) }))
    }
}
