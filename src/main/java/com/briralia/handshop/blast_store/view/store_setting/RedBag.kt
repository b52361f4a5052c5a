/*
 * Implements the red-packet flow as four navigation screens: a list, a creation form, a payment
 * page and a success page. The form posts a RedBagData to the server and passes the packet it gets
 * back to the payment screen as the parcelable "data" argument. The payment screen prepays, runs
 * the pay helper and, on success, forwards the same packet to the success page. Amounts are held
 * in cents throughout and are formatted for display with yuan.
 */
package com.briralia.handshop.blast_store.view.store_setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.RedBagData
import com.briralia.handshop.blast_store.route.BlastStoreNavHost
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.compose_component.CommonNavTitle
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.ext.ComposeNavExt
import com.briralia.handshop.helper.WeChatPayHelper
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor

/**
 * Converts cents to a two-decimal yuan string and treats null as 0, so 12345 gives "123.45" and
 * null gives "0.00". String.format uses the default locale.
 */
private fun yuan(cent: Long?) = String.format("%.2f", (cent ?: 0) / 100.0)

/** The store code's red packets; [refresh] (set by the success page) reloads them. */
class RedBagSettingList {
    @Composable
    fun Main(refresh: Boolean, onRefresh: (Boolean) -> Unit) {
        val nav = BlastStoreNavHost.localNav!!
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // remember keeps the list across recompositions. Because it is a snapshot list, clearing
        // and refilling it redraws the LazyColumn.
        val list = remember { mutableStateListOf<RedBagData>() }
        // Each call starts a new request, and on success that request replaces the whole list.
        val load = {
            HttpApiService.api.shopCodeRedPacketList().composeData().lifecycleNor(lifecycle)
                .subscribe(object : RequestObserver<List<RedBagData>>() {
                    override fun onSucceed(data: List<RedBagData>) {
                        list.clear()
                        list.addAll(data)
                    }
                })
        }
        // Keyed on refresh, so the effect loads when first composed and again whenever refresh
        // changes. When refresh is true it reports false back; if the caller applies that value,
        // the key changes and one more load follows.
        LaunchedEffect(refresh) {
            load()
            if (refresh) onRefresh(false)
        }
        Column(Modifier.fillMaxSize().background(composeColor(R.color.grey_f4f4f4))) {
            CommonNavTitle(title = "红包设置", navHostController = nav)
            // weight(1f) gives the list the space left over, which keeps the 新建红包 button at the
            // bottom.
            LazyColumn(Modifier.weight(1f)) {
                items(list) { bag ->
                    Column(Modifier.fillMaxWidth().padding(top = 10.dp).background(Color.White).padding(15.dp)) {
                        // Any status other than DISTRIBUTION or END shows "未开始".
                        val status = when (bag.status) {
                            RedBagData.Status.DISTRIBUTION.value -> "派发中"
                            RedBagData.Status.END.value -> "已结束"
                            else -> "未开始"
                        }
                        // Only a mode equal to RANDOM's value is labelled 拼手气红包; every other mode
                        // shows 普通红包.
                        Text("${if (bag.mode == RedBagUiState.Mode.RANDOM.value) "拼手气红包" else "普通红包"}  $status", fontSize = 15.sp)
                        Text("总金额¥${yuan(bag.totalAmount)}  剩余¥${yuan(bag.surplusAmount)}", fontSize = 13.sp)
                        Text("已领取${bag.receivedCount}/${bag.totalCount}  领取失败${bag.failedReceiveCount}", fontSize = 13.sp)
                    }
                }
            }
            Button({ BlastStoreNavHost.navigate(nav, Screen.RedBagSettingScreen) }, Modifier.fillMaxWidth().padding(15.dp)) { Text("新建红包") }
        }
    }
}

/** The new-packet form; "下一步" creates the packet on the server and goes on to pay for it. */
class RedBagSetting {
    @Composable
    fun Main() {
        val nav = BlastStoreNavHost.localNav!!
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val act = ComposeExt.getFraAct(LocalContext)
        // Held in remember, so the form's input survives recomposition.
        val state = remember { RedBagUiState() }
        Column(Modifier.fillMaxSize().background(composeColor(R.color.grey_f4f4f4))) {
            CommonNavTitle(title = "新建红包", navHostController = nav)
            Row(verticalAlignment = Alignment.CenterVertically) {
                RedBagUiState.Mode.values().forEach { mode ->
                    RadioButton(state.mode.value == mode, { state.mode.value = mode })
                    Text(if (mode == RedBagUiState.Mode.RANDOM) "拼手气红包" else "普通红包")
                }
            }
            val number = KeyboardOptions(keyboardType = KeyboardType.Number)
            // The label follows the mode. In RANDOM mode the amount is the total for all packets;
            // otherwise it is the amount of each packet.
            TextField(state.amount.value, { state.amount.value = it }, Modifier.fillMaxWidth(), keyboardOptions = number,
                label = { Text(if (state.mode.value == RedBagUiState.Mode.RANDOM) "总金额(元)" else "单个金额(元)") })
            TextField(state.count.value, { state.count.value = it }, Modifier.fillMaxWidth(), keyboardOptions = number, label = { Text("红包个数") })
            TextField(state.limitDays.value, { state.limitDays.value = it }, Modifier.fillMaxWidth(), keyboardOptions = number, label = { Text("领取间隔天数") })
            Button({
                // Turns the yuan text into cents and truncates the result, so "2.5" gives 250 and
                // text that does not parse gives 0.
                val cents = ((state.amount.value.toDoubleOrNull() ?: 0.0) * 100).toLong()
                val count = state.count.value.toIntOrNull() ?: 0
                // Both the amount and the count must be positive. A blank limitDays needs no
                // check, because it becomes 0 below.
                if (cents <= 0 || count <= 0) return@Button ViewUtils.showToast("请输入红包金额和个数")
                val random = state.mode.value == RedBagUiState.Mode.RANDOM
                // In RANDOM mode the input is already the total, so singleAmount is 0. Otherwise
                // the total is each amount times the count, so 250 cents for 4 packets gives
                // totalAmount 1000 with singleAmount 250.
                val bag = RedBagData(
                    mode = state.mode.value.value, totalCount = count, limitDays = state.limitDays.value.toIntOrNull() ?: 0,
                    totalAmount = if (random) cents else cents * count, singleAmount = if (random) 0 else cents
                )
                HttpApiService.api.shopCodeRedPacketAdd(bag).composeData().lifecycleNor(lifecycle)
                    .subscribe(object : RequestObserver<RedBagData>(act, true, true) {
                        override fun onSucceed(data: RedBagData) {
                            // The packet returned by the server is passed on, not the local bag,
                            // so the pay screen reads the server's redPacketId and fee.
                            BlastStoreNavHost.navigate(nav, Screen.RedBagPayScreen) { putParcelable("data", data) }
                        }
                    })
            }, Modifier.fillMaxWidth().padding(15.dp)) { Text("下一步") }
        }
    }
}

/** Pays for a created packet (amount plus fee) through the pay service. */
class RedBagPay {
    @Composable
    fun Main(data: RedBagData) {
        val nav = BlastStoreNavHost.localNav!!
        val act = ComposeExt.getFraAct(LocalContext)!!
        Column(Modifier.fillMaxSize().background(composeColor(R.color.grey_f4f4f4))) {
            CommonNavTitle(title = "支付红包", navHostController = nav)
            Column(Modifier.fillMaxWidth().background(Color.White).padding(15.dp)) {
                Text("红包金额 ¥${yuan(data.totalAmount)}", fontSize = 15.sp)
                Text("手续费 ¥${yuan(data.fee)}", fontSize = 13.sp)
                // A null fee counts as 0 in the total, so 1000 plus 6 cents shows ¥10.06.
                Text("合计 ¥${yuan(data.totalAmount + (data.fee ?: 0))}", fontSize = 15.sp)
            }
            Button({
                // Prepay and payment run as one chain. The prepay data node supplies the five sign
                // fields, read with path() and asText(). An error at either step reaches the
                // second subscribe lambda.
                HttpApiService.api.shopCodeRedPacketPrepay(data.redPacketId).composeData()
                    .flatMap {
                        val sign = it.data
                        WeChatPayHelper.with(act).pay(
                            sign.path("mchId").asText(), sign.path("prepayId").asText(), sign.path("paySign").asText(),
                            sign.path("nonceStr").asText(), sign.path("timeStamp").asText()
                        )
                    }
                    .lifecycleNor(act.lifecycle)
                    .subscribe({
                        // Only a resultStatus whose text equals "9000" opens the success page,
                        // which receives the same packet. Any other status shows 支付失败.
                        if (it.resultStatus.toString() == "9000") {
                            BlastStoreNavHost.navigate(nav, Screen.RedBagPaySuccessScreen) { putParcelable("data", data) }
                        } else ViewUtils.showToast("支付失败")
                    }, { ViewUtils.showToast(it.message ?: "支付失败") })
            }, Modifier.fillMaxWidth().padding(15.dp)) { Text("支付") }
        }
    }
}

/** After paying: back to the packet list, which reloads. */
class RedBagPaySuccess {
    @Composable
    fun Main(data: RedBagData) {
        val nav = BlastStoreNavHost.localNav!!
        val act = ComposeExt.getFraAct(LocalContext)!!
        Column(Modifier.fillMaxSize().background(Color.White).padding(30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("支付成功", fontSize = 18.sp)
            Text("¥${yuan(data.totalAmount)}，共${data.totalCount}个红包", Modifier.padding(top = 10.dp), fontSize = 14.sp)
            Button({ backToList(nav, act) }, Modifier.padding(top = 30.dp)) { Text("完成") }
        }
    }

    /** Back past the form to the list, telling it to reload ("refresh"). */
    private fun backToList(nav: NavHostController, act: FragmentActivity) {
        // With inclusive set to false, everything above the form's route is popped but the form
        // stays on the stack. ComposeNavExt.back then goes back with the refresh flag in its
        // bundle.
        nav.popBackStack(Screen.RedBagSettingScreen.route, false)
        ComposeNavExt.back(nav, act, bundleOf("refresh" to true))
    }
}
