/*
 * Hosts the Compose screen for releasing or editing a red envelope inviter. The companion starts
 * it for a result, either with an optional info object or by fetching one by id first. initView
 * reads the arguments, loads any passed info into the view model, then sets the Compose content
 * with that view model and a callback tied to this fragment.
 */
package com.briralia.handshop.module.red_envelope_inviter.view.release_envelope

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.fragment.NoPresenterFragment
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterInfo
import com.briralia.handshop.module.red_envelope_inviter.vm.ReleaseRedEnvelopeInviterVM
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.StatusBarUtil
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.startCommonResult
import com.briralia.handshop.utils.viewModel
import io.reactivex.Observable

class ReleaseRedEnvelopeInviterFra : NoPresenterFragment() {

    companion object {
        const val TYPE_TEMPLATE = 1
        fun startForResult(
            act: FragmentActivity,
            redEnvelopeInviterInfo: RedEnvelopeInviterInfo? = null,
            configure: ((Bundle) -> Unit)? = null
        ): Observable<ActivityResultInfo> {
            // Stored under "data", the key initView reads back; a null info skips the view model
            // preload.
            val bundle = bundleOf("data" to redEnvelopeInviterInfo)
            configure?.invoke(bundle)
            return ReleaseRedEnvelopeInviterFra::class.java.startCommonResult(act, bundle)
        }

        /**
         * flatMap opens the screen only after the detail request emits, passing on its data.
         */
        fun startForResult(act: FragmentActivity, redId: String): Observable<ActivityResultInfo> =
            HttpApiService.api.getRedEnvelopeInviterDetail(redId).composeData()
                .flatMap { startForResult(act, it.data) }

    }

    override fun layoutId(): Int {
        return R.layout.act_compose
    }

    override fun initView() {
        val data = arguments?.getParcelable<RedEnvelopeInviterInfo>("data")
        val type = arguments?.getInt("TYPE")
        val vm = viewModel<ReleaseRedEnvelopeInviterVM>()
        data?.let {
            // Parses the info before its follower settings are touched and it is handed to the
            // view model.
            it.parseJsonToObject()
            it.followerNumSettingList.lastOrNull()?.maxState?.value = null
            vm.replaceUiState(it)
            vm.editGetGoodsName()
        }
        // getInt yields 0 when "TYPE" is missing and type is null without arguments, so only
        // TYPE_TEMPLATE (1) expands the extra order settings.
        vm.orderRequireMoreSettingExpanded.value = type == TYPE_TEMPLATE
        vm.selectCategoryList = arguments?.getParcelableArrayList("alreadySelectList")
        content.getBinder<ActComposeBinding>()?.composeContent?.setContent {
            ReleaseRedEnvelopeInviterScreen(vm, ReleaseRedEnvelopeInviterCallback(this@ReleaseRedEnvelopeInviterFra))
        }
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setTranslucentForImageViewInFragment(requireActivity(), 0, null)
        StatusBarUtil.setLightMode(requireActivity())

    }
}
