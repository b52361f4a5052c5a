/*
 * Shows the result of a paid release from an AddRedPacketResp passed in the arguments under
 * "data". It shows the title, packet amount, service charge, order count, amount paid and order
 * number. The single button opens the published list and then finishes this activity, so pressing
 * back on that list does not return here.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.briralia.handshop.R
import com.briralia.handshop.compose_component.CustomTitleBar
import com.briralia.handshop.modle.formatPriceWithSymbol
import com.briralia.handshop.module.red_envelope_inviter.model.AddRedPacketResp
import com.briralia.handshop.utils.composeColor

/** 发布成功: the paid release ("data" = AddRedPacketResp). */
class ReleaseRedEnvelopeInviterSucFra : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            @Suppress("DEPRECATION")
            val resp = arguments?.getSerializable("data") as? AddRedPacketResp ?: AddRedPacketResp()
            setContent {
                Column(Modifier.fillMaxSize().background(Color.White), horizontalAlignment = Alignment.CenterHorizontally) {
                    CustomTitleBar("发布成功", true, {}) { requireActivity().finish() }
                    Text("红包已派发", Modifier.padding(top = 40.dp), composeColor(R.color.black_222222), 20.sp)
                    Text(resp.title, Modifier.padding(top = 10.dp), composeColor(R.color.grey_555555), 15.sp)
                    // All three amounts go through formatPriceWithSymbol. orderNum is shown as a
                    // plain count.
                    Text("红包 ${resp.amount.formatPriceWithSymbol()} · 服务费 ${resp.serviceCharge.formatPriceWithSymbol()} · ${resp.orderNum}单",
                        Modifier.padding(top = 10.dp), composeColor(R.color.grey_555555), 13.sp)
                    Text("实付 ${resp.payAmount.formatPriceWithSymbol()}", Modifier.padding(top = 10.dp), composeColor(R.color.red_f0142d), 16.sp)
                    Text("订单号 ${resp.orderNo}", Modifier.padding(top = 10.dp), composeColor(R.color.label_color), 12.sp)
                    // The list page is started from the still-live activity first, and only then
                    // is this activity finished.
                    OutlinedButton({ RedPacketListFra.start(requireActivity()); requireActivity().finish() }, Modifier.padding(top = 30.dp)) {
                        Text("查看已发布的红包")
                    }
                }
            }
        }
}
