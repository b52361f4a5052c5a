/*
 * Shows one plan's detail page and drives its pay, confirm-send and account-trust actions through
 * PlanDetailVM. The fragment sets the plan id from its arguments on the view model and asks it to
 * load. PlanDetailObserver then stores the plan, settles the selected account and starts the
 * template list load. The composables observe vm.data and vm.tiktokData, so each reload redraws
 * the list and the bottom button. Paying, sending and coming back from the trust page all call
 * getData again, which re-enters the same path.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import coil.compose.AsyncImage
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.ui.theme.color_222222
import com.briralia.handshop.douyin_followed.ui.theme.color_F0142D
import com.briralia.handshop.douyin_followed.ui.theme.color_F4F4F4
import com.briralia.handshop.ext.getRequireActivity
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.formatPrice
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.utils.viewModel
import com.rxjava.rxlife.lifeOnMain

/** Plan detail: header, trusteed accounts, the plan's templates, and pay / confirm-send at the bottom. */
class PlanDetail : BaseComposeFragment() {
    /**
     * Created on first access and handed to every composable of this page as the vm argument.
     */
    private val vm by lazy { viewModel(PlanDetailVM::class.java, this) }

    @Composable
    override fun setContentView() {
        val context = LocalContext.current
        val data = vm.data.observeAsState()
        val tiktokData = vm.tiktokData.observeAsState()
        // Height of the account selector, passed down through PlanDetailPageContent to the header,
        // which places the account popup at this value plus 3. It stays 0 until the selector is
        // measured.
        val offsetHeight = remember { mutableStateOf(0) }
        Column(Modifier.fillMaxSize().background(color_F4F4F4)) {
            // weight(1f) gives the list all the height left after the bottom button, so the button
            // stays pinned at the bottom.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                // the header reads the plan with !!, so the list waits for it
                if (data.value != null) PlanDetailPageContent(vm, data, offsetHeight, tiktokData, this@PlanDetail, context, this@Column)()
            }
            val plan = data.value
            if (plan != null && plan.showBottomBtn()) {
                // A null price is formatted as 0. Unpaid plans get the confirm-send label instead
                // of the price.
                Text(
                    text = if (plan.isPay.isTrue()) "立即购买 ¥${(plan.price ?: 0L).formatPrice()}" else "确认代发",
                    modifier = Modifier.fillMaxWidth().background(Color.White).padding(15.dp)
                        .clip(RoundedCornerShape(50)).background(color_F0142D).padding(vertical = 11.dp)
                        .noRippleClick { payOrSend() },
                    color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center,
                )
            }
        }
        // Keyed on Unit, so the id is read and the first load starts once when this content enters
        // composition, not on every recomposition. planId must be set before getData, which loads
        // by it.
        DisposableEffect(Unit) {
            // Bundle.getLong returns 0 when the key is missing, so start is the expected way to
            // open this page.
            vm.planId = requireArguments().getLong(ID)
            vm.getData(context)
            onDispose { }
        }
    }

    /**
     * Only a true result reloads the plan, which refreshes the button and template states. A false
     * result leaves the page as it is.
     */
    private fun payOrSend() {
        vm.playOrComplate(requireActivity()).lifeOnMain(this).subscribe(object : BaseObserver<Boolean>(requireContext(), false, true) {
            override fun fire(value: Boolean) {
                if (value) vm.getData(requireContext())
            }
        })
    }

    /** Opens the account trusteeship page of the plan; the plan reloads when it closes. */
    fun gotoEscrowPage(plan: PlanEntity?, vm: PlanDetailVM, context: Context) {
        // A null plan or plan id does nothing, so a click before the plan loads is ignored.
        val id = plan?.id ?: return
        // Passes the ids of the accounts already in trust, with null ids dropped, so the trust
        // page opens with them ticked. Every result the page emits reloads the plan, whatever it
        // holds.
        PlanEscrowFra.start(context.getRequireActivity(), id, plan.dyTrusteeshipAccountDtos.orEmpty().mapNotNull { it.id })
            .lifeOnMain(this).subscribe { vm.getData(context) }
    }

    /** One template of the plan: cover, name, and its upload / sending state. */
    @Composable
    fun TemplateItemView(plan: PlanEntity?, item: CaptureListResp, vm: PlanDetailVM) {
        val context = LocalContext.current
        Row(
            Modifier.fillMaxWidth().background(Color.White).padding(15.dp)
                .noRippleClick(onClick = TemplateItemClick(plan, item, context, this, vm)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = ImageProxy.makeHttpUrl(item.demoCoverUrl), contentDescription = null,
                modifier = Modifier.size(60.dp, 80.dp).clip(RoundedCornerShape(4.dp)).background(color_F4F4F4),
                contentScale = ContentScale.Crop,
            )
            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                Text(item.name, color = color_222222, fontSize = 15.sp)
                Spacer(Modifier.height(8.dp))
                // status 1 (nothing uploaded yet) has no line of its own in TemplateItemStatusText
                if (item.status == 1) {
                    // Paid plans show no hint for a template with nothing uploaded. Unpaid ones
                    // invite the user to shoot.
                    if (!plan?.isPay.isTrue()) Text("待上传视频，点击去跟拍", Modifier.padding(start = 10.dp), color = color_F0142D, fontSize = 12.sp)
                } else TemplateItemStatusText(item)()
            }
        }
    }

    companion object {
        private const val ID = "ID"

        fun start(context: Context, id: Long) {
            startWithSampleAct(PlanDetail::class.java, context.getRequireActivity(), "计划详情", bundleOf(ID to id))
        }
    }
}

/** Space below the last template row. */
@Composable
fun PlanDetailFooter(colScope: ColumnScope) {
    Spacer(Modifier.fillMaxWidth().height(20.dp))
}

/** Stores the loaded plan, keeps (or picks the first) trusteed account, then loads the templates. */
class PlanDetailObserver(context: Context, private val vm: PlanDetailVM) : RequestObserver<PlanEntity>(context, false, true) {
    override fun onSucceed(data: PlanEntity?) {
        // A null response is dropped, and the previous plan stays on screen.
        data ?: return
        vm.data.value = data
        val accounts = data.dyTrusteeshipAccountDtos.orEmpty()
        // Keeps the current selection if its id is still among the plan's accounts. Otherwise it
        // picks the first account, or null when there are none. Example: with id 7 selected and
        // accounts 3 and 7, the selection stays 7; with accounts 3 and 5, it becomes 3.
        if (accounts.none { it.id == vm.tiktokData.value?.id }) vm.tiktokData.value = accounts.firstOrNull()
        // Template loading starts only after the plan and the selected account are stored.
        vm.getListData()
    }
}
