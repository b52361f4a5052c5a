/*
 * Shows the orders waiting for review as a Compose list inside a fragment and sends each review
 * decision to the server. The list lives in Compose state, so replacing it from load() redraws the
 * rows. load() runs on every onResume, and every successful review calls load() again, so a
 * reviewed row disappears when the server's fresh list arrives, not by local removal. Both
 * requests are bound to the fragment's lifecycle through lifecycleNor.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.briralia.handshop.R
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.module.red_envelope_inviter.model.ClerkReviewResp
import com.briralia.handshop.utils.TimeUtil
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor
import com.fasterxml.jackson.databind.JsonNode

/** 接单审核: the orders waiting for review; approving (2) or rejecting (3) one takes it off the list. */
class ClerkReviewFra : Fragment() {
    /**
     * Compose-observed state. Assigning a new list, rather than mutating it, triggers
     * recomposition; it starts empty, so the placeholder row shows until the first load succeeds.
     */
    private var list by mutableStateOf(listOf<ClerkReviewResp>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                LazyColumn(Modifier.fillMaxSize().background(composeColor(R.color.back_ground))) {
                    items(list) { item ->
                        Column(Modifier.padding(10.dp).fillMaxWidth().background(Color.White).padding(15.dp)) {
                            Text(item.userInfo?.nickName.orEmpty(), color = composeColor(R.color.black_222222), fontSize = 15.sp)
                            Text("红包：${item.redPacketInfo?.title.orEmpty()}", color = composeColor(R.color.grey_555555), fontSize = 13.sp)
                            Text("作品：${item.opusInfo?.title.orEmpty()}", color = composeColor(R.color.grey_555555), fontSize = 13.sp)
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    "${TimeUtil.formatTime("yyyy-MM-dd HH:mm", item.createTime ?: 0)} 接单，${item.checkLimitTime}前审核",
                                    Modifier.weight(1f), composeColor(R.color.label_color), 12.sp
                                )
                                // Reject comes first in the row. Each button only fires the
                                // request; the list changes through the reload that follows
                                // success.
                                OutlinedButton({ review(item, 3) }) { Text("驳回") }
                                OutlinedButton({ review(item, 2) }, Modifier.padding(start = 8.dp)) { Text("通过") }
                            }
                        }
                    }
                    // This is added after the items call, so with an empty list the column holds
                    // only this one item.
                    if (list.isEmpty()) item { Text("暂无待审核的接单", Modifier.padding(40.dp), composeColor(R.color.label_color)) }
                }
            }
        }

    /**
     * Reloading on every resume keeps the list current when the user comes back from another page.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    /**
     * Only onSucceed is overridden, so the list is replaced only when the request succeeds;
     * otherwise the previous rows stay on screen.
     */
    private fun load() {
        HttpApiService.api.getClerkReviewList().composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<List<ClerkReviewResp>>() {
                override fun onSucceed(data: List<ClerkReviewResp>) {
                    list = data
                }
            })
    }

    private fun review(item: ClerkReviewResp, status: Int) {
        // A null orderRecordId is sent as 0. The JsonNode reply is not read; success only triggers
        // load().
        HttpApiService.api.clerkReview(item.orderRecordId ?: 0, status).composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<JsonNode>(requireContext(), true, true) {
                override fun onSucceed(data: JsonNode) = load()
            })
    }
}
