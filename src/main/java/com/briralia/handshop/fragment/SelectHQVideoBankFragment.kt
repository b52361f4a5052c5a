/*
 * Lists the head-office material libraries of one organisation in a Compose column and lets the
 * user open one. The arguments from start flow into initView, which draws the rows from the
 * snapshot list banks and fills that list from the network once. Tapping a row opens that
 * library's materials screen for result. Any emission from that screen marks this screen's result
 * OK and closes it, so only the fact that something was added is passed back up.
 */
package com.briralia.handshop.fragment

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.HQVideoBank
import com.briralia.handshop.blast_store.view.HeadquartersVideoPartFra
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startWithSampleActResult

/**
 * The head-office libraries of topOrgId. Picking one opens its materials; once some were added to
 * the album, the result carries "RESULT_DATA".
 */
class SelectHQVideoBankFragment : BaseFragment<IPresenter<*>>() {
    companion object {
        fun start(act: FragmentActivity, topOrgId: Long, photoId: Long, materialType: Int) =
            startWithSampleActResult(
                SelectHQVideoBankFragment::class.java, act, "总部素材库",
                bundleOf("topOrgId" to topOrgId, "photoId" to photoId, "materialType" to materialType)
            )
    }

    /**
     * Compose snapshot list: clearing and refilling it in onSucceed redraws the rows with no other
     * wiring.
     */
    private val banks = mutableStateListOf<HQVideoBank>()

    override fun layoutId() = R.layout.act_compose

    override fun initView() {
        val topOrgId = requireArguments().getLong("topOrgId")
        val photoId = requireArguments().getLong("photoId")
        // A missing materialType argument counts as 1.
        val materialType = requireArguments().getInt("materialType", 1)
        // If the binding cannot be had, nothing is drawn, yet the request below still runs.
        content.getBinder<ActComposeBinding>()?.composeContent?.setContent {
            Column(Modifier.fillMaxSize().background(composeColor(R.color.back_ground))) {
                // Every bank becomes a row in a plain Column, with no lazy list or scrolling, so
                // all rows are composed at once.
                banks.forEach { bank ->
                    Row(
                        Modifier.fillMaxWidth().height(55.dp).background(Color.White).padding(horizontal = 15.dp)
                            .noRippleClick { openBank(bank, photoId, materialType) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(bank.name, Modifier.weight(1f), color = composeColor(R.color.black_222222), fontSize = 15.sp)
                        Text("${bank.total}个素材", color = composeColor(R.color.grey_888888), fontSize = 13.sp)
                    }
                }
            }
        }
        // One request on start; its result replaces the whole list rather than appending to it.
        HttpApiService.api.getHQVideoBankList(topOrgId, materialType).composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<List<HQVideoBank>>() {
                override fun onSucceed(data: List<HQVideoBank>) {
                    banks.clear()
                    banks.addAll(data)
                }
            })
    }

    private fun openBank(bank: HQVideoBank, photoId: Long, materialType: Int) {
        // The library's own topOrgId and name are passed on, with photoId and materialType taken
        // from the arguments.
        HeadquartersVideoPartFra.startForResult(requireActivity(), photoId, bank.topOrgId, bank.name, materialType)
            .lifecycleNor(lifecycle)
            .subscribe {
                // The extra carries no material details; the caller learns only that the result is
                // OK.
                setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_DATA", ""))
                close()
            }
    }
}
