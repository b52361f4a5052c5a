/*
 * A debug screen that shows a list of titled entries, each opening another screen or flow when
 * tapped. loadData builds the whole list as ItemInfo objects, each pairing a title with a lambda,
 * and passes it to refreshing. The adapter draws only the titles and sends taps to onItemClick,
 * which runs the lambda of the tapped entry. The content-picker entry keeps its last result in
 * alreadySelectList and passes it back as the preselection on the next tap, so that field carries
 * state from one tap to the next.
 */
package com.briralia.handshop.fragment.debug

import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briralia.handshop.R
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.fragment.ListViewFragment
import com.briralia.handshop.fragment.SelectHQVideoBankFragment
import com.briralia.handshop.fragment.account_record.AccountRecordFragment
import com.briralia.handshop.fragment.dynamic.DynamicCenterTabFra
import com.briralia.handshop.fragment.select_reaition_content.OnIsSelectableListener
import com.briralia.handshop.fragment.select_reaition_content.RelationContentSelector
import com.briralia.handshop.http.Data
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.DiyPageInfo
import com.briralia.handshop.modle.SelectContentInfo
import com.briralia.handshop.modle.SelectRelationActivityInfo
import com.briralia.handshop.modle.dynamic.DynamicInfo
import com.briralia.handshop.modle.dynamic.OnlineProductInfo
import com.briralia.handshop.modle.live.LiveShopInfo
import com.briralia.handshop.module.red_envelope_inviter.model.AddRedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.view.ClerkReviewFra
import com.briralia.handshop.module.red_envelope_inviter.view.ExpertListFra
import com.briralia.handshop.module.red_envelope_inviter.view.RedPacketListFra
import com.briralia.handshop.module.red_envelope_inviter.view.ReleaseRedEnvelopeInviterSucFra
import com.briralia.handshop.module.red_envelope_inviter.view.envelope_template.RedEnvelopeTemplateDetailFra
import com.briralia.handshop.module.red_envelope_inviter.view.envelope_template.RedEnvelopeTemplateListFra
import com.briralia.handshop.module.red_envelope_inviter.view.home.RedEnvelopeInviterHomeFra
import com.briralia.handshop.module.red_envelope_inviter.view.release_envelope.ReleaseRedEnvelopeInviterFra
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startCommon
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.view.SpaceItemDecoration
import io.reactivex.Observable
import java.io.Serializable
import org.json.JSONObject

class AAATestFragment : ListViewFragment<AAATestFragment.ItemInfo, IPresenter<*>>(), BaseQuickAdapter.OnItemClickListener {

    companion object {
        const val LOG_TAG = "AAATestFragment"
    }

    var selectObj: Serializable? = null

    /**
     * Built lazily with the platform's one-line list layout, binding each title into text1. The
     * fragment registers itself as the click listener when the adapter is created, so the adapter
     * that getAdapter returns already has its click handling attached.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<ItemInfo, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(helper: BaseViewHolder, item: ItemInfo) {
                helper.setText(android.R.id.text1, item.title)
            }
        }.also {
            it.setOnItemClickListener(this)
        }
    }

    override fun setActivityTitle(): String = "测试界面入口"

    override fun initView() {
        super.initView()

        // Adds spacing between rows sized from the dp_01 dimension resource, with zero for the
        // first two arguments.
        recycleView.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
                resources.getDimensionPixelOffset(R.dimen.dp_01),
                resources.getDimensionPixelOffset(R.dimen.dp_01),
            )
        )

        // Load-more is turned off because loadData delivers every entry in one call, whatever
        // pageIndex is.
        refreshLayout.setEnableLoadMore(false)
    }

    /**
     * Rebuilds the same fixed list on every refresh and ignores pageIndex beyond the super call.
     * Each lambda captures the fragment, so requireActivity runs at tap time and not while the
     * list is built.
     */
    override fun loadData(pageIndex: Int) {
        super.loadData(pageIndex)

        val itemList = arrayListOf(
            ItemInfo("红包请达人模板列表") {
                startCommon(RedEnvelopeTemplateListFra::class.java, requireActivity())
            },
            ItemInfo("红包请达人模板详情") {
                startCommon(RedEnvelopeTemplateDetailFra::class.java, requireActivity())
            },
            ItemInfo("红包请达人主页") {
                startCommon(RedEnvelopeInviterHomeFra::class.java, requireActivity())
            },
            ItemInfo("发红包请达人任务") {
                startCommon(ReleaseRedEnvelopeInviterFra::class.java, requireActivity())
            },
            ItemInfo("发红包请达人任务成功") {
                // Builds an AddRedPacketResp from fixed literal values and passes it under the key
                // "data", so the success screen has an argument to read.
                val addRedPacketResp = AddRedPacketResp("", "", 0, 0, 0, 0, "123123123")
                startCommon(
                    ReleaseRedEnvelopeInviterSucFra::class.java,
                    requireActivity(),
                    bundleOf("data" to addRedPacketResp)
                )
            },
            ItemInfo("编辑红包") {
                // startForResult returns an Observable. lifecycleNor ties the subscription to this
                // fragment's lifecycle, and the empty subscribe discards whatever result it emits.
                ReleaseRedEnvelopeInviterFra.startForResult(requireActivity(), "678341299167141888").lifecycleNor(lifecycle).subscribe()
            },
            ItemInfo("红包列表") {
                RedPacketListFra.start(requireActivity())
            },
            ItemInfo("达人列表") {
                startWithSampleAct(
                    ExpertListFra::class.java,
                    requireActivity(),
                    "达人列表"
                )
            },
            ItemInfo("从总部添加") {
                // Same pattern as the edit entry: the fixed arguments are passed through, and the
                // returned Observable is subscribed only so the flow runs.
                SelectHQVideoBankFragment.start(requireActivity(), 92502L, 0, 1).lifecycleNor(lifecycle).subscribe()
            },
            ItemInfo("接单审核") {
                startWithSampleAct(
                    ClerkReviewFra::class.java,
                    requireActivity(),
                    "接单审核"
                )
            },
            ItemInfo("提送记录") {
                startCommon(
                    PushRecordListFragment::class.java,
                    requireActivity(),
                )
            },
            ItemInfo("多多选") {
                // Opens the multi-select picker for content types 1 through 5 in select mode 3.
                // The preselection comes from the previous result, and onSelect below can veto
                // each item the user picks.
                RelationContentSelector.from(requireActivity())
                    .choose(intArrayOf(1, 2, 3, 4, 5))
                    .setSelectMode(3)
                    .setAlreadySelectList(alreadySelectList?.mapNotNullTo(ArrayList<Serializable>()) {
                        // Each stored SelectContentInfo is turned into its selectContent, cast to
                        // the class that matches its contentType. If that cast fails, obj stays
                        // null and mapNotNullTo leaves the entry out. If alreadySelectList is
                        // still null, null is passed on.
                        var obj: Serializable? = null
                        SelectContentInfo.whenContentType(
                            it.contentType,
                            {
                                obj = it.selectContent as? OnlineProductInfo
                            },
                            {
                                obj = it.selectContent as? LiveShopInfo
                            },
                            {
                                obj = it.selectContent as? SelectRelationActivityInfo
                            },
                            {
                                obj = it.selectContent as? DynamicInfo
                            },
                            {
                                obj = it.selectContent as? DiyPageInfo
                            },
                        )
                        obj
                    })
                    .setPageFrom(1)
                    .setOnIsSelectableListener(object : OnIsSelectableListener {
                        // Runs for each item the user tries to select and must emit whether the
                        // selection may go ahead. It asks the server whether the item already
                        // carries a marketing activity for this pageFrom and content type.
                        override fun onSelect(
                            activity: FragmentActivity,
                            contentType: Int,
                            pageFrom: Int,
                            selectItem: Any
                        ): Observable<Boolean> {
                            // onErrorReturn turns a failed request into an empty Data. The failure
                            // then reaches the title check below instead of ending the stream with
                            // an error.
                            return HttpApiService.api
                                .carryMarketingActivity(
                                    pageFrom,
                                    SelectContentInfo.getId(selectItem),
                                    contentType
                                )
                                .composeData()
                                .onErrorReturn { Data() }
                                .flatMap {
                                    // Parses data's string form as a JSON object and reads its
                                    // "title". For example, if it holds title "A", the user is
                                    // asked to confirm replacing coupon "A" on the item's title.
                                    // If data is null or the title is missing or empty, the
                                    // selection goes ahead with true.
                                    if (it.data != null && !TextUtils.isEmpty(
                                            JSONObject(
                                                it.data.toString()
                                            ).optString("title")
                                        )
                                    ) {
                                        // The picker receives whatever the dialog's Observable
                                        // emits, so the user's choice decides whether the item is
                                        // selected.
                                        SimpleDialog.buildConfirmDialog(
                                            null,
                                            "“${
                                                SelectContentInfo.getTitle(
                                                    selectItem
                                                )
                                            }”已关联优惠券“${
                                                JSONObject(it.data.toString()).optString("title")
                                            }”，确定替换？",
                                            "确定",
                                            "取消",
                                            activity
                                        ).rxShow(activity)
                                    }else{
                                        Observable.just(true)
                                    }
                                }
                        }
                    }, true)
                    .startSelectForSelectContentInfo()
                    .lifecycleNor(lifecycle)
                    .subscribe {
                        // Stores the confirmed selection so the next tap on this entry starts with
                        // it preselected.
                        alreadySelectList = it
                    }
            },
            ItemInfo("员工账号使用记录") {
                startWithSampleAct(
                    AccountRecordFragment::class.java,
                    requireActivity(),
                    "员工账号使用记录"
                )
            },
        )

        // Hands the complete list to the base list fragment in one call.
        refreshing(itemList)
    }

    override fun getAdapter(): BaseQuickAdapter<ItemInfo, BaseViewHolder> = mAdapter

    /**
     * If getItem gives null or something that is not an ItemInfo, the safe cast and the safe call
     * make the tap do nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter?.getItem(position) as? ItemInfo)?.onClick?.invoke()
    }

    /**
     * Null until the picker entry first completes. After that it holds the last selection for as
     * long as this fragment instance exists.
     */
    private var alreadySelectList: MutableList<SelectContentInfo>? = null

    /**
     * One row of the debug list: title is the only text shown, and onClick runs on the main tap
     * path through onItemClick.
     */
    class ItemInfo(
        val title: String,
        val onClick: (() -> Unit)
    )
    /**
     * Gets the FragmentActivity from the composition's LocalContext through ComposeExt and opens
     * the dynamic center tab screen. The !! throws NullPointerException if no activity can be
     * resolved.
     */
    @Composable
    fun TestStart(){
        val fraAct = with(ComposeExt) { LocalContext.getFraAct() }
        DynamicCenterTabFra.startWithAutoConfigDiyInfo(fraAct!!)
    }
}
