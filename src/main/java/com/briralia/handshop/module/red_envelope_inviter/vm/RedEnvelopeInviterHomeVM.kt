/*
 * Holds the 红包请达人 home figures in a StateFlow that loadKeyData replaces wholesale, and opens the
 * module's pages from the home rows. Every navigation method taking a Context first casts it to
 * FragmentActivity and does nothing when it is not one; the two taking a FragmentActivity use it
 * directly. Several entries share a target: releaseRedEnvelopeInviter opens the same form as
 * createRedEnvelope, openWorkDataPage the same list as openRedEnvelopeListPage, and the rank and
 * expert entries open ExpertListFra under different titles.
 */
package com.briralia.handshop.module.red_envelope_inviter.vm

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.MApplication
import com.briralia.handshop.activity.WebActivity
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.view.BlastStoreNavFra
import com.briralia.handshop.helper.WebUrlHelper
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterMainResp
import com.briralia.handshop.module.red_envelope_inviter.view.ClerkReviewFra
import com.briralia.handshop.module.red_envelope_inviter.view.ExpertListFra
import com.briralia.handshop.module.red_envelope_inviter.view.RedPacketListFra
import com.briralia.handshop.module.red_envelope_inviter.view.envelope_template.RedEnvelopeTemplateListFra
import com.briralia.handshop.module.red_envelope_inviter.view.release_envelope.ReleaseRedEnvelopeInviterFra
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.startCommon
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.vm.base.BaseViewModel
import com.rxjava.rxlife.lifeOnMain
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 红包请达人 home: the key figures and the pages its rows open. */
class RedEnvelopeInviterHomeVM(application: Application = MApplication.getInstance()) : BaseViewModel(application) {
    /**
     * Starts as an empty default response until loadKeyData succeeds.
     */
    private val _uiState = MutableStateFlow(RedEnvelopeInviterMainResp())
    val uiState = _uiState.asStateFlow()

    fun loadKeyData() {
        // lifeOnMain(this) delivers on the main thread and ties the subscription to this VM. Only
        // success is handled, so after a failed load uiState keeps its previous value.
        HttpApiService.api.getRedEnvelopeInviterMain().composeData().lifeOnMain(this)
            .subscribe(object : RequestObserver<RedEnvelopeInviterMainResp>() {
                override fun onSucceed(data: RedEnvelopeInviterMainResp) {
                    _uiState.value = data
                }
            })
    }

    /**
     * as? returns null for a context that is not a FragmentActivity, such as the application
     * context, which turns the callers into no-ops.
     */
    private fun act(context: Context) = context as? FragmentActivity

    /** 全局设置: the release templates, which preset every new release. */
    fun openGlobalSetting(context: Context) {
        act(context)?.let { startCommon(RedEnvelopeTemplateListFra::class.java, it) }
    }

    fun openDarenRankPage(context: Context) {
        act(context)?.let { startWithSampleAct(ExpertListFra::class.java, it, "达人排行") }
    }

    fun createRedEnvelope(context: Context) {
        // subscribe() with no handlers only starts the release screen; its result is ignored.
        act(context)?.let { ReleaseRedEnvelopeInviterFra.startForResult(it).subscribe() }
    }

    fun releaseRedEnvelopeInviter(context: Context) = createRedEnvelope(context)

    fun openRedEnvelopeListPage(context: Context) {
        act(context)?.let { RedPacketListFra.start(it) }
    }

    /** 达人作品数据: the published packets with their plays and likes. */
    fun openWorkDataPage(context: Context) = openRedEnvelopeListPage(context)

    fun openExpertListPage(context: Context) {
        act(context)?.let { startWithSampleAct(ExpertListFra::class.java, it, "接单达人") }
    }

    fun openClerkReviewPage(context: Context) {
        act(context)?.let { startWithSampleAct(ClerkReviewFra::class.java, it, "接单审核") }
    }

    /**
     * Opens the red-envelope helper URL in WebActivity, passing true as that call's flag.
     */
    fun openDouyinGroupBy(act: FragmentActivity) = WebActivity.start(act, WebUrlHelper.getRedEnvelopeInviterHelperUrl(), true)

    fun openWorkManagePage(act: FragmentActivity) {
        // Both the result callback and the subscription are empty, so nothing here reacts to what
        // the works page returns.
        BlastStoreNavFra.startResult(act, Screen.AddWorksScreen) {}.subscribe()
    }
}
