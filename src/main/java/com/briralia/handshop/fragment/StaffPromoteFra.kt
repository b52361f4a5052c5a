/*
 * Shows a staff promotion screen made of three parts: a menu list built from a server response, a
 * living-promote view, and a Compose card for sharing the store code. initView wires up item
 * clicks, pull-to-refresh and the Compose content. Each onResume refreshes the living view and
 * calls initData. initData sends two independent requests: one rebuilds the menu and switches
 * between the content and empty layouts, the other stores store-publish data in uiState so the
 * card recomposes. Clicking an item opens a screen chosen by its name, then reports the visit and
 * clears the item's count when it has one.
 */
package com.briralia.handshop.fragment

import android.os.Bundle
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rxjava.rxlife.lifeOnMain
import com.briralia.fdtx.base.BaseDBFragment
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.Config
import com.briralia.handshop.R
import com.briralia.handshop.activity.WebActivity
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.blast_store.model.StaffBlastStoreModel
import com.briralia.handshop.blast_store.view.staff_promote.BlastStoreListDialog
import com.briralia.handshop.databinding.FraStaffPromoteBinding
import com.briralia.handshop.douyin_followed.DouyinFollowedFra
import com.briralia.handshop.ext.setVisible
import com.briralia.handshop.fragment.dynamic.DynamicCenterTabFra
import com.briralia.handshop.helper.WebUrlHelper
import com.briralia.handshop.holder.MViewHoder
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.MenuItem
import com.briralia.handshop.modle.StaffPromoteResp
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.StatusBarUtil
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.lifecycleRequest
import com.briralia.handshop.utils.startCommon

class StaffPromoteFra : BaseDBFragment<FraStaffPromoteBinding>() {
    /**
     * Built on first access; the click listener, the refresh-finish callback and initData all read
     * and update this same instance.
     */
    val adapter: BaseQuickAdapter<MenuItem, MViewHoder> by lazy {
        createAdapter()
    }

    companion object {
        @JvmStatic
        fun start(
            fragmentActivity: FragmentActivity,
            title: String = "分佣商品",
            arguments: Bundle? = null
        ) {
            // Launches this fragment through startCommon with the given title; the lambda runs
            // against the launch intent.
            StaffPromoteFra::class.java.startCommon(
                fragmentActivity,
                title = title
            ) {
                // Only a non-null bundle is merged into the extras; with the default null, nothing
                // is added.
                arguments?.let { bundle -> putExtras(bundle) }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fra_staff_promote
    }

    override fun initView() {
        super.initView()

        binding.titleLayout.txtTitle.text = "我要推广"
        binding.titleLayout.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // When hosted in YCMainActivity, the status bar placeholder is shown at the measured
        // status bar height and the back button is hidden; in any other host both stay as the
        // layout defines them.
        if (requireActivity() is YCMainActivity) {
            binding.statusBar.setVisible(true)
            binding.statusBar.layoutParams.height =
                StatusBarUtil.getStatusBarHeight(requireContext().applicationContext)
            binding.titleLayout.btnBack.setVisible(false)
        }
        binding.rvMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMenu.isNestedScrollingEnabled = false
        binding.rvMenu.adapter = adapter
        // Chooses the target by the item's display name, which must match the names built in
        // initData exactly; a name with no branch opens nothing but still reaches
        // modifyNotifyReadStatus.
        adapter.setOnItemClickListener { _, _, position ->
            val menuItem = adapter.getItem(position) ?: return@setOnItemClickListener
            when (menuItem.name) {

                "模板跟拍" -> {
                    DouyinFollowedFra.start(requireActivity())
                }

                "营销活动" -> {
                    // Marketing opens the web page only for staff accounts; for other accounts the
                    // click only reaches the read-status step below.
                    if (AccountHelper.isFromStaff()) {
                        WebActivity.start(
                            activity,
                            WebUrlHelper.getStaffMarketingActivity(),
                            true
                        )
                    }
                }

                "商品中心" -> {
                    PromoteProductsFra.start(requireActivity())
                }

                "素材中心" -> {
                    DynamicCenterTabFra.startWithAutoConfigDiyInfo(requireActivity())
                }
            }
            // Runs after every recognized or unrecognized name, so the count is cleared even when
            // no screen was opened.
            modifyNotifyReadStatus(menuItem, position)
        }
        // Applies the same rule as initData's callbacks: content shows if the living view is
        // visible or the menu has items. Because both requests finish independently, whichever
        // callback runs last decides the layout.
        binding.staffLivingPromoteView.setOnRefreshFinish {
            if (binding.staffLivingPromoteView.isVisible || !adapter.data.isNullOrEmpty()) {
                binding.llContent.setVisible(true)
                binding.llEmpty.setVisible(false)
            } else {
                binding.llContent.setVisible(false)
                binding.llEmpty.setVisible(true)
            }
        }
        // Pull-to-refresh reloads both sources; the spinner is stopped only inside initData's
        // success and error callbacks.
        binding.refreshLayout.setOnRefreshListener {
            initData()
            binding.staffLivingPromoteView.refresh()
        }

        // uiState is backed by a MutableState, so assigning staffPublishData in initData
        // recomposes this content without any other call.
        binding.composeView.setContent {
            BlastStoreItem(uiState, { BlastStoreListDialog.start(requireActivity(), BlastStoreListDialog.Type.ScanCode) }, { BlastStoreListDialog.start(requireActivity(), BlastStoreListDialog.Type.Video) })
        }
    }


    @Composable
    fun BlastStoreItem(
        uiState: UiState,
        onScan: () -> Unit,
        onSpreadPublish: () -> Unit
    ) {
        // The card is emitted only when the data exists and its enabled flag is true; otherwise
        // the composable draws nothing. The property is read again with !! because a delegated var
        // cannot be smart cast.
        if (uiState.staffPublishData != null && uiState.staffPublishData!!.enabled.isTrue) {
            val data = uiState.staffPublishData!!
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                    .background(Color.White, RoundedCornerShape(6.dp))
            ) {
                // Five references for the icon, two texts and two buttons; the one named
                // viewHeight belongs to the second button.
                val (
                    ivIcon, tvTitle, tvDesc, tvScan, viewHeight
                ) = createRefs()
                Image(
                    modifier = Modifier
                        .size(42.dp)
                        .constrainAs(ivIcon) {
                            top.linkTo(parent.top, margin = 20.dp)
                            start.linkTo(parent.start, margin = 10.dp)
                        },
                    painter = painterResource(id = R.drawable.ic_me_promote),
                    contentDescription = ""
                )
                // Title and description share the icon's top and bottom edges, so both texts stay
                // within the icon's 42dp height.
                Text(
                    modifier = Modifier.constrainAs(tvTitle) {
                        top.linkTo(ivIcon.top)
                        start.linkTo(ivIcon.end, margin = 10.dp)
                    },
                    text = "门店分享小程序",
                    color = Color(0xFF1A1A1A),
                    fontSize = 14.sp
                )
                Text(
                    modifier = Modifier.constrainAs(tvDesc) {
                        start.linkTo(ivIcon.end, margin = 10.dp)
                        bottom.linkTo(ivIcon.bottom)
                    },
                    text = "扫码 分享窜单",
                    color = Color(0xFFC9992A),
                    fontSize = 12.sp
                )
                Button(
                    modifier = Modifier
                        .width(70.dp)
                        .height(28.dp)
                        .constrainAs(tvScan) {
                            top.linkTo(parent.top, margin = 20.dp)
                            end.linkTo(parent.end, margin = 10.dp)
                        },
                    onClick = {
                        onScan()
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Color(0xFF222222)
                    ),
                    border = BorderStroke(1.dp, Color(0xFF222222)),
                    contentPadding = PaddingValues(0.dp),
                    shape = RoundedCornerShape(50),
                ) {
                    Text(
                        text = "扫码分享",
                        fontSize = 13.sp
                    )
                }
                // Centered under the scan button; its bottom link to the parent's bottom, 20dp
                // margin, is what gives the card its height.
                Button(
                    modifier = Modifier
                        .width(70.dp)
                        .height(28.dp)
                        .constrainAs(viewHeight) {
                            start.linkTo(tvScan.start)
                            end.linkTo(tvScan.end)
                            top.linkTo(tvScan.bottom, margin = 10.dp)
                            bottom.linkTo(parent.bottom, margin = 20.dp)
                        },
                    onClick = {
                        onSpreadPublish()
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFFE700),
                        contentColor = Color(0xFF222222)
                    ),
                    contentPadding = PaddingValues(0.dp),
                    shape = RoundedCornerShape(50),
                ) {
                    Text(
                        text = "去传播",
                        fontSize = 13.sp
                    )
                }


            }
        }
    }

    /**
     * Reloading on every resume refreshes the counts after returning from any screen opened by a
     * menu click.
     */
    override fun onResume() {
        super.onResume()
        binding.staffLivingPromoteView.refresh()
        initData()
    }

    /**
     * False until the first successful menu load. Its negation is passed as RequestObserver's
     * second argument: true before any success, false afterwards.
     */
    var isInited = false
    private fun initData() {
        HttpApiService.createRequest(
            HttpApiService.api.getStaffPromote(2)
        )
            .lifeOnMain(this)
            .subscribe(object : RequestObserver<StaffPromoteResp>(requireContext(), !isInited) {
                override fun onSucceed(bean: StaffPromoteResp?) {
                    isInited = true
                    // Stops the spinner before the null check, so a null body ends the refresh but
                    // leaves the list and layouts unchanged.
                    binding.refreshLayout.finishRefresh()
                    bean ?: return
                    // An anonymous function is invoked on the spot to build the list in a fixed
                    // order: tiktok, marketing, product, material. Each entry is added only when
                    // its show flag is true; for example, only the product and material flags true
                    // gives two rows.
                    adapter.setNewData(fun(): List<MenuItem?>? {
                        val list = ArrayList<MenuItem?>()
                        if (bean.isShowTiktok.isTrue) {
                            MenuItem("模板跟拍", "高效引流 带来精准客户", R.mipmap.ic_tiktok).apply {
                                this.rightText = "去跟拍"
                                // data holds the unread count that modifyNotifyReadStatus checks,
                                // and itemType is the value it sends to the server.
                                data = bean.tiktokCount
                                money=bean.tiktokTotal
                                itemType = bean.tiktokType
                            }.let(list::add)
                        }
                        if (bean.isShowMarketing.isTrue) {
                            MenuItem(
                                "营销活动",
                                "刺激消费 提高客单赚佣金",
                                R.drawable.ic_promote_activity
                            ).apply {
                                this.rightText = "去推广"
                                data = bean.marketingCount
                                money = bean.marketingTotal
                                itemType = bean.marketingType
                            }.let(list::add)
                        }
                        if (bean.isShowProduct.isTrue) {
                            MenuItem(
                                "商品中心",
                                "日常营销 帮卖赚钱",
                                R.mipmap.ic_product_center_blue
                            ).apply {
                                this.rightText = "去推广"
                                data = bean.productCount
                                money = bean.productTotal
                                itemType = bean.productType
                            }.let(list::add)
                        }
                        if (bean.isShowMaterial.isTrue) {
                            MenuItem(
                                "素材中心",
                                "日常营销 每日朋友圈必发",
                                R.mipmap.ic_material_center
                            ).apply {
                                this.rightText = "去推广"
                                data = bean.materialCount
                                money = bean.materialTotal
                                itemType = bean.materialType
                            }.let(list::add)
                        }
                        return list
                    }())
                    // The list view is hidden entirely when no flag produced an entry.
                    binding.rvMenu.setVisible(!adapter.data.isNullOrEmpty())
                    if (binding.staffLivingPromoteView.isVisible || !adapter.data.isNullOrEmpty()) {
                        binding.llContent.setVisible(true)
                        binding.llEmpty.setVisible(false)
                    } else {
                        binding.llContent.setVisible(false)
                        binding.llEmpty.setVisible(true)
                    }
                }

                // On failure the adapter keeps its previous rows, so the layout choice below uses
                // the data from the last successful load.
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    binding.refreshLayout.finishRefresh()
                    if (binding.staffLivingPromoteView.isVisible || !adapter.data.isNullOrEmpty()) {
                        binding.llContent.setVisible(true)
                        binding.llEmpty.setVisible(false)
                    } else {
                        binding.llContent.setVisible(false)
                        binding.llEmpty.setVisible(true)
                    }
                }
            })

        //门店码分享小程序
        HttpApiService.api.shopCodeStaffPublish(null)
            .composeData()
            .lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<StaffBlastStoreModel>() {
                // Every result, including null, replaces the card state; null or a disabled model
                // hides the card. This request has no error handling and does not touch the
                // refresh spinner.
                override fun onSucceed(data: StaffBlastStoreModel?) {
                    uiState.staffPublishData = data
                }
            })
    }

    private fun modifyNotifyReadStatus(
        item: MenuItem,
        position: Int
    ) {
        // The count must be a Long to count: any other type or null is read as 0L. For example,
        // data 3L with itemType 2 sends a request, while data 0L or itemType -1 sends nothing.
        if ((item.data as? Long ?: 0L) != 0L && item.itemType != -1) {
            HttpApiService.api
                .updateAccessStaffWorkbenchTime(
                    Config.serverTime(),
                    null,
                    AccountHelper.getUser().orgId,
                    item.itemType
                )
                .lifecycleRequest(lifecycle)
                .subscribe {
                    // Runs only when the request succeeds. The count is set to Int 0, which the
                    // Long cast above reads as 0L, so later clicks on this row send no request.
                    // Only this row is redrawn, using the position captured at click time.
                    item.data = 0
                    adapter.notifyItemChanged(position)
                }
        }
    }

    /**
     * 获取计数
     */
    fun getCount(count: Long, num: Long): Long {
        // Falls back to num when count is zero or negative; for example, getCount(0, 5) is 5 and
        // getCount(3, 5) is 3.
        return if (count > 0) count else num
    }

    /**
     * Wraps a MutableState so that any composable reading staffPublishData is subscribed to its
     * changes.
     */
    class UiState(
        val staffPublishDataState: MutableState<StaffBlastStoreModel?>
    ) {
        var staffPublishData by staffPublishDataState
    }

    /**
     * Starts as null, so the card stays hidden until the store-publish request succeeds with
     * enabled data.
     */
    private var uiState = UiState(
        staffPublishDataState = mutableStateOf(null)
    )
}
