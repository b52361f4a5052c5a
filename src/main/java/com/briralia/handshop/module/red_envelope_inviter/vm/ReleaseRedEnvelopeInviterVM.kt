/*
 * Holds and edits the form for publishing or updating a red-envelope order, then submits it. One
 * RedEnvelopeInviterInfo held in a StateFlow is the form's single source of truth. Dialog and
 * picker methods write the user's choices straight into that object's fields. release() checks the
 * fields in a fixed order and then either sends an update (when a redId exists) or asks for
 * confirmation, builds a serialized copy with buildAddRequest(), creates the order and hands the
 * server's sign data to WeChat Pay. Every Rx chain is bound with lifeOnMain(this), so the
 * subscriptions are tied to this view model.
 */
package com.briralia.handshop.module.red_envelope_inviter.vm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import com.fasterxml.jackson.databind.JsonNode
import com.rxjava.rxlife.lifeOnMain
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.Config
import com.briralia.handshop.MApplication
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.WebActivity
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.view.BlastStoreNavFra
import com.briralia.handshop.blast_store.view.store_setting.StoreSettingUiState
import com.briralia.handshop.dialog.BottomFunctionListWidthTitleDialog
import com.briralia.handshop.dialog.SelectAddressDialog
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.isNotEmpty
import com.briralia.handshop.helper.DialogHelper
import com.briralia.handshop.helper.WeChatPayHelper
import com.briralia.handshop.helper.WebUrlHelper
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.KeyValue
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.modle.RegionInfo
import com.briralia.handshop.module.red_envelope_inviter.dialog.PasteGoodsLinkDialog
import com.briralia.handshop.module.red_envelope_inviter.model.AddRedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.model.PoiAddressInfo
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterInfo
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeServiceChargeInfo
import com.briralia.handshop.module.red_envelope_inviter.view.ReleaseRedEnvelopeRuleFra
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.DataUtil
import com.briralia.handshop.utils.Patterns
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.jackJson
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startWithSampleActResult
import com.briralia.handshop.vm.base.BaseViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.json.JSONObject

/**
 * 发布红包接单
 * */
class ReleaseRedEnvelopeInviterVM(application: Application = MApplication.getInstance()) :
    BaseViewModel(application) {
    /**
     * The form starts with orderNum = 10 and avgAmount = 5000. A new average-type envelope
     * therefore passes the avgAmount == 0 check in release() until the user clears it.
     */
    private val _uiState = MutableStateFlow(
        RedEnvelopeInviterInfo().apply {
            orderNum = 10
            avgAmount = 5000
        }
    )
    /**
     * Read-only view of the form. Most methods below assign fields on the held object itself. The
     * flow emits a new value only when replaceUiState supplies a different object.
     */
    var uiState: StateFlow<RedEnvelopeInviterInfo> = _uiState.asStateFlow()

    //选择的工作集分类
    var selectCategoryList: ArrayList<Category>? = null

    //是否展开 按订单要求分配的更多设置
    val orderRequireMoreSettingExpanded = mutableStateOf(false)

    /**
     * Internal so code elsewhere in the module can push a loaded service-charge configuration into
     * it. Starts with a default-constructed instance until loadServiceChargeConfig delivers data.
     */
    internal val _serviceChargeInfo = MutableStateFlow(RedEnvelopeServiceChargeInfo())
    var serviceChargeInfo: StateFlow<RedEnvelopeServiceChargeInfo> = _serviceChargeInfo.asStateFlow()

    /**
     * Replaces the whole form, for example with an existing order being edited. The lambda ignores
     * the previous value.
     */
    fun replaceUiState(redEnvelopeInviterInfo: RedEnvelopeInviterInfo) {
        _uiState.update {
            redEnvelopeInviterInfo
        }
    }

    //是否是修改状态
    fun isAlreadyCreate(): Boolean {
        // A non-empty redId means the order already exists on the server. release() then calls
        // update instead of realRelease and skips the work-count check.
        return _uiState.value.redId.isNotEmpty()
    }

    //重置视频带货 外链有关的信息
    fun resetVideoCarryingInfo() {
        // Clears the POI shop and showcase-goods fields in place on the current object, without
        // emitting a new state.
        with(_uiState.value) {
            poiId = ""
            poiShopName = ""
            showWindowGoodsUrl = ""
            showWindowGoodsId = ""
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity.
     */
    fun openHelpWebPage(context: Context) {
        if (context is FragmentActivity) {
            WebActivity.start(context, WebUrlHelper.getRedEnvelopeInviterHelperUrl(), true)
        }
    }

    //选择工作集分类
    fun selectCategoryList(context: Context) {
        if (context is FragmentActivity) {
            // Passes the current selection as "array" so the picker can start from it. The result
            // is bound to the activity's lifecycle.
            BlastStoreNavFra.startResult(context, Screen.AddWorksScreen) {
                this.putSerializable("mode", StoreSettingUiState.CategoryMode.MODULE)
                this.putParcelableArrayList("array", selectCategoryList)
            }.lifecycleNor(context.lifecycle)
                .subscribe { activityResultInfo ->
                    if (activityResultInfo.resultCode == Activity.RESULT_OK && activityResultInfo.data != null) {
                        // Only runs on RESULT_OK with an intent. If the intent has no "data" list,
                        // the selection becomes null and the fields below become "" and 0.
                        selectCategoryList =
                            activityResultInfo.data.getParcelableArrayListExtra("data")

                        // Builds a comma-separated id string and the total usableNum. For example,
                        // categories 3 and 7 with 4 and 6 usable works give "3,7" and 10.
                        // release() uses both values.
                        var workCount = 0
                        val categoryIdStr = buildString {
                            selectCategoryList?.forEachIndexed { index, category ->
                                if (index != 0) {
                                    this.append(",")
                                }
                                this.append(category.id)
                                workCount += category.usableNum
                            }
                        }
                        _uiState.value.categoryId = categoryIdStr
                        _uiState.value.categoryWorkCount = workCount
                    }
                }

        }
    }

    fun showPasteGoodsLinkDialog(context: Context) {
        // The context argument is not used. The dialog attaches to the application's top activity,
        // and nothing is shown when there is none.
        MApplication.getInstance().topAct?.let { activity ->
            PasteGoodsLinkDialog()
                .show(activity)
        }
    }

    fun showSelectEndTimeDialog(context: Context) {
        if (context is FragmentActivity) {
            // Opens on the current endTime. showActionValue pre-marks the manual-end action from
            // the current isManualEnd. max is taken from the server clock.
            DialogHelper
                .showDateTimePickerDialog(
                    activity = context,
                    defaultTime = _uiState.value.endTime,
                    title = "请选择结束时间",
                    type = 1,
                    max = Config.serverTime().toLong(),
                    showAction = true,
                    showActionValue = isTrue(_uiState.value.isManualEnd),
                    actionTitle = "手动结束"
                ).lifeOnMain(this)
                .subscribe(object : BaseObserver<Long>() {
                    override fun fire(value: Long) {
                        super.fire(value)
                        value.run {
                            // ACTION_VALUE is the picker's value for the "手动结束" action. That choice stores
                            // isManualEnd = 2 with no end time, and any real time stores
                            // isManualEnd = 1.
                            if (value == DialogHelper.ACTION_VALUE) {
                                _uiState.value.isManualEnd = 2
                                _uiState.value.endTime = 0L
                            } else {
                                _uiState.value.isManualEnd = 1
                                _uiState.value.endTime = value
                            }
                        }
                    }
                })
        }
    }

    /**
     * 显示选择带货力的等级弹窗
     * @param selectLevel = -1不需要 其它等级就是直接等级
     * */
    fun showSelectCarryCapacityLevelDialog(context: Context, selectLevel: Int = -1) {
        if (context is FragmentActivity) {
            // Index 0 is the "no requirement" entry with id -1. The remaining entries follow the
            // CarryingCapacityLevel enum order, so a dialog index maps straight into this list.
            val listKeyValue = listOf(KeyValue(-1, "无要求")) + RedEnvelopeInviterInfo.CarryingCapacityLevel.values().map {
                KeyValue(it.level, it.levelName)
            }
            BottomFunctionListWidthTitleDialog()
                .setShowSelectItemRedColor(selectLevel)
                .rxShow("选择带货力的最低要求", context, listKeyValue)
                .lifeOnMain(this)
                .subscribe(object : BaseObserver<Int>() {
                    override fun fire(value: Int) {
                        super.fire(value)

                        // The dialog returns a list index, not a level. Index 0 sets sellGoods = 1
                        // with level 0. Any other index sets sellGoods = 2 and looks up the level
                        // id, so index 2 stores the second enum entry's level.
                        if (value == 0) {
                            _uiState.value.sellGoods = 1
                            _uiState.value.sellGoodsNum = 0
                        } else {
                            _uiState.value.sellGoods = 2
                            _uiState.value.sellGoodsNum = listKeyValue[value].id
                        }
                    }
                })
        }
    }


    /**
     * 选择提交作品时限的弹窗
     * */
    fun showSelectWorksTimeLimitDialog(context: Context) {
        if (context is FragmentActivity) {
            val listValue = arrayListOf(
                KeyValue(12, "12小时"),
                KeyValue(24, "24小时"),
                KeyValue(48, "48小时"),
                KeyValue(72, "72小时"),
            )
            // The highlight is given the stored hour value, while fire() receives a list index.
            BottomFunctionListWidthTitleDialog()
                .setShowSelectItemRedColor(_uiState.value.timeLimit)
                .rxShow("请选择提交作品时限", context, listValue)
                .lifeOnMain(this)
                .subscribe(object : BaseObserver<Int>() {
                    override fun fire(value: Int) {
                        super.fire(value)
                        // Converts the chosen index to hours. Index 1 stores 24.
                        _uiState.value.timeLimit = listValue[value].id
                    }
                })
        }
    }

    /**
     * 选择按地址分配的 地址弹窗
     * */
    fun showSelectAddressDialog(context: Context) {
        if (context is FragmentActivity) {
            // Pre-selects the province and district already on the form. City is passed as the
            // third region as null.
            SelectAddressDialog()
                .setMode(2)
                .setUseAssetsDataSource(true)
                .setIsShowSelectNone(true)
                .setShowSelectAllCity(true)
                .setTitle("")
                .setDefaultRegion(
                    RegionInfo(
                        _uiState.value.provinceName,
                        _uiState.value.provinceCode
                    ),
                    RegionInfo(
                        _uiState.value.districtName,
                        _uiState.value.districtCode
                    ),
                    null
                ).rxShow(context)
                .lifeOnMain(this)
                .subscribe(object : BaseObserver<SelectAddressDialog.Result>() {
                    override fun fire(value: SelectAddressDialog.Result) {
                        super.fire(value)
                        // An empty province code means the user chose "none". That clears all four
                        // region fields and sets isIpAddress = 1. A real province sets isIpAddress
                        // = 2.
                        if (TextUtils.isEmpty(value.selectProvince.code)) {
                            _uiState.value.isIpAddress = 1
                            _uiState.value.provinceCode = ""
                            _uiState.value.provinceName = ""
                            _uiState.value.districtCode = ""
                            _uiState.value.districtName = ""
                        } else {
                            _uiState.value.isIpAddress = 2
                            _uiState.value.provinceCode = value.selectProvince.code
                            _uiState.value.provinceName = value.selectProvince.name
                            _uiState.value.districtCode = value.selectCity.code
                            // When the city code is empty, the city name is stored as "" so that
                            // name and code stay consistent.
                            _uiState.value.districtName =
                                if (value.selectCity.code.isEmpty()) "" else value.selectCity.name
                        }
                    }
                })

        }
    }

    /**
     *设置规则内容
     * */
    fun setRuleContent(context: Context) {
        if (context is FragmentActivity) {
            // Sends the current description to the rule editor as "data". On RESULT_OK, the
            // returned "data" string replaces it, and a missing extra becomes "".
            ReleaseRedEnvelopeRuleFra::class.java.startWithSampleActResult(
                context,
                "规则内容",
                bundleOf(
                    "data" to _uiState.value.description
                )
            ).lifeOnMain(this)
                .subscribe(object : BaseObserver<ActivityResultInfo>() {
                    override fun fire(value: ActivityResultInfo) {
                        super.fire(value)
                        if (value.data != null && value.resultCode == Activity.RESULT_OK) {
                            _uiState.value.description =
                                value.data.getStringExtra("data") ?: ""
                        }
                    }
                })
        }
    }

    //发布红包接单
    fun release(context: Context) {
        // Checks run in a fixed order, and the first failing check shows its toast and stops. Only
        // when all pass does the form go to update or to payment.
        if (context !is FragmentActivity) return

        //1 没有选择发布方式
        if (!isTrue(_uiState.value.chooseAi) && !isTrue(_uiState.value.chooseFilm)) {
            ViewUtils.showToast("请选择发布方式")
            return
        }

        //2 未选择作品集
        if (TextUtils.isEmpty(_uiState.value.categoryId)) {
            ViewUtils.showToast("未关联作品集")
            return
        }

        //3 可用作品数需大于接单数量
        if (!isAlreadyCreate()
            && isTrue(_uiState.value.chooseAi)
            && (_uiState.value.orderNumByOrderRequire > _uiState.value.categoryWorkCount)
        ) {
            ViewUtils.showToast("可用作品数需大于接单数量")
            return
        }


        //4 粉丝红包 红包金额未填写
        if (_uiState.value.type == RedEnvelopeInviterInfo.DistributionType.TYPE_NUM_OF_FANS.type
            && !_uiState.value.checkFansRedEnvelope()
        ) {
            ViewUtils.showToast("未输入红包金额")
            return
        }
        //5 粉丝红包 红包配置填写错误
        if (_uiState.value.type == RedEnvelopeInviterInfo.DistributionType.TYPE_NUM_OF_FANS.type
            && !_uiState.value.checkFansRedEnvelopeSeq()
        ) {
            ViewUtils.showToast("粉丝红包最低要求填写区间有误，请从上往下，数值正序填写")
            return
        }


        //6 按等级 红包金额未填写
        if (_uiState.value.type == RedEnvelopeInviterInfo.DistributionType.TYPE_LEVEL.type &&
            _uiState.value.orderRequire == RedEnvelopeInviterInfo.OrderRequireType.TYPE_CARRYING_CAPACITY.type &&
            !_uiState.value.checkLevelRedEnvelope()
        ) {
            ViewUtils.showToast("未输入红包金额")
            return
        }

        // Applies to level distribution when the order requirement is not carrying capacity. Any
        // level entry with amount 0 blocks release. An empty levelSettingList passes this check,
        // because any() is false on an empty list.
        if (_uiState.value.type == RedEnvelopeInviterInfo.DistributionType.TYPE_LEVEL.type &&
            _uiState.value.orderRequire != RedEnvelopeInviterInfo.OrderRequireType.TYPE_CARRYING_CAPACITY.type &&
            _uiState.value.levelSettingList.any {
                it.amount == 0L
            }
        ) {
            ViewUtils.showToast("未输入红包金额")
            return
        }

        //7 按平均 平均金额没输入
        if (_uiState.value.type == RedEnvelopeInviterInfo.DistributionType.TYPE_AVERAGE.type
            && _uiState.value.avgAmount == 0L
        ) {
            ViewUtils.showToast("未输入红包金额")
            return
        }


        //8 接单标题未输入
        if (_uiState.value.title.isEmpty()) {
            ViewUtils.showToast("未输入接单标题")
            return
        }

        //9 结束接单时间 未选择
        if (_uiState.value.endTime == 0L && !isTrue(_uiState.value.isManualEnd)) {
            ViewUtils.showToast("未选择结束接单时间")
            return
        }

        //10 选择的时间结束过期
        if (_uiState.value.endTime != 0L &&
            _uiState.value.endTime <= Config.serverTime().toLong()
        ) {
            ViewUtils.showToast("选择的接单时间已过期")
            return
        }


        //isAlreadyCreate = 是否是修改状态
        if (isAlreadyCreate()) {
            update(context)
        } else {
            //创建红包接单 然后支付
            realRelease(context)
        }
    }

    /**
     * Sends the live form object as it is, without the string fields that buildAddRequest fills.
     * On success it returns RESULT_OK, closing through close() on a BasicAct and through finish()
     * on any other activity.
     */
    private fun update(act: FragmentActivity) {
        HttpApiService.api
            .updateRedPacket(_uiState.value)
            .composeData()
            .lifeOnMain(this)
            .subscribe(object : RequestObserver<JsonNode>(act, true, true) {
                override fun onSucceed(data: JsonNode) {
                    act.setResult(Activity.RESULT_OK)
                    if (act is BasicAct) {
                        act.close()
                    } else {
                        act.finish()
                    }
                }
            })
    }

    /**
     * 构造最终提交的时的数请求数据
     * */
    fun buildAddRequest(): RedEnvelopeInviterInfo {
        // 通过 Parcel 复制一份当前数据
        val source: Parcelable = _uiState.value
        // Round-trips the form through a Parcel to get a separate object. The string fields set
        // below then do not touch the live form. The data position must be reset to 0 before
        // reading back.
        val parcel = Parcel.obtain().also {
            source.writeToParcel(it, 0)
            it.setDataPosition(0)
        }
        // First tries a public constructor taking a Parcel. If that fails, it loads a nested class
        // named Creator and calls its createFromParcel. Any exception on that second path
        // propagates out of this method.
        val copy = runCatching {
            source.javaClass.getConstructor(Parcel::class.java).newInstance(parcel) as Parcelable
        }.getOrNull() ?: run {
            val creator = Class.forName(source.javaClass.name + "\$Creator").newInstance()
            creator.javaClass.getMethod("createFromParcel", Parcel::class.java)
                .invoke(creator, parcel) as RedEnvelopeInviterInfo
        }
        // Recycled only after the copy has been read. An exception thrown above skips this line.
        parcel.recycle()
        return with(copy as RedEnvelopeInviterInfo) {
            // orderRequire decides which requirement list is serialized to JSON, either carrying
            // capacity or follower count. The lists are read from the live form, not from the
            // copy.
            if (this.orderRequire == RedEnvelopeInviterInfo.OrderRequireType.TYPE_CARRYING_CAPACITY.type) {
                this.sellGoodsSetting =
                    _uiState.value.sellGoodsSettingList.let {
                        // An empty list is sent as "" instead of a JSON array.
                        if (DataUtil.listIsNull(it)) "" else it.jackJson
                    }
            } else if (this.orderRequire == RedEnvelopeInviterInfo.OrderRequireType.TYPE_NUM_OF_FANS.type) {
                this.followerNumSetting =
                    _uiState.value.followerNumSettingList.let {
                        if (DataUtil.listIsNull(it)) "" else it.jackJson
                    }
            }
            // 构造请求数据
            when (this.type) {
                RedEnvelopeInviterInfo.DistributionType.TYPE_LEVEL.type -> {
                    this.levelSetting =
                        _uiState.value.levelSettingList.let {
                            if (DataUtil.listIsNull(it)) "" else it.jackJson
                        }
                }
                RedEnvelopeInviterInfo.DistributionType.TYPE_NUM_OF_FANS.type -> {
                    this.followerSetting =
                        _uiState.value.followerSettingList.let {
                            if (DataUtil.listIsNull(it)) "" else it.jackJson
                        }
                }
            }
            this
        }
    }

    //真正发布红包接单
    private fun realRelease(act: FragmentActivity) {
        // If the user cancels, the chain completes empty, so no request is sent and onSucceed is
        // never called. Confirming builds the request, logs its JSON and creates the order.
        SimpleDialog.buildConfirmDialog(
            null,
            "确认支付并派发红包？",
            "确认",
            "取消", act
        ).rxShow(act)
            .flatMap {
                if (!it) {
                    return@flatMap Observable.empty()
                }
                buildAddRequest()
                    .apply {
                        // 打印请求信息
                        Log.i("wasd", this.jackJson)
                    }
                    .let {
                        HttpApiService.api
                            .addRedPacket(it)
                            .composeData()
                    }
            }
            .lifeOnMain(this)
            .subscribe(object : RequestObserver<AddRedPacketResp>(act, true, true) {
                // Payment starts only after the server has created the order and returned its
                // response.
                override fun onSucceed(data: AddRedPacketResp) {
                    pay(act, data)
                }
            })
    }

    internal fun pay(act: FragmentActivity, resp: AddRedPacketResp) {
        // Without sign data in the response, the user only sees a failure toast. Otherwise the
        // five sign fields go to WeChat Pay, and the result is observed on the main thread by
        // PayObserver.
        resp.sign?.let { signInfo ->
            WeChatPayHelper.with(act)
                .pay(
                    signInfo.mchId,
                    signInfo.prepayId,
                    signInfo.paySign,
                    signInfo.nonceStr,
                    signInfo.timeStamp
                )
                .observeOn(AndroidSchedulers.mainThread())
                .lifeOnMain(this)
                .subscribe(
                    PayObserver(act, resp)
                )
        } ?: ViewUtils.showToast("支付失败")
    }

    /**
     * 选择分店信息
     * */
    fun selectPoiInfo(context: Context, callBack: (info: PoiAddressInfo) -> Unit) {
        // The context argument is not used. The web page opens on the top activity, and the
        // selected POI reaches callBack through SelectPoiInfoObserver. Nothing happens when there
        // is no top activity.
        MApplication.getInstance().topAct?.let { activity ->
            WebActivity.startForResult(
                activity,
                WebUrlHelper.getSelectPoiInfoUrl(),
                true,
                "选择分店POI"
            ).lifeOnMain(this)
                .subscribe(SelectPoiInfoObserver(callBack))
        }
    }

    /**
     * 解析商品信息，拿到商品的id号
     * */
    fun analyzeGoodsInfo(
        content: String,
        callBack: (url: String, goodsName: String, goodsId: String) -> Unit
    ) {
        MApplication.getInstance().topAct?.let { activity ->
            val firstUrl = Patterns.analyzeWebUrl(content)
            if (TextUtils.isEmpty(firstUrl)) {
                ViewUtils.showToast("无法获取商品，请重新操作")
                return
            }
            HttpApiService.api
                .analyzeGoodsUrl(firstUrl)
                .composeData()
                .lifeOnMain(this)
                .subscribe(object : RequestObserver<JsonNode>(activity, true, true) {
                    override fun onSucceed(data: JsonNode) {
                        // Parses the response through its string form. optString yields "" for
                        // missing keys, so a response without productId gives the error toast
                        // instead of invoking the callback.
                        JSONObject(data.toString()).run {
                            val productName = optString("productName")
                            val productId = optString("productId")
                            if (TextUtils.isEmpty(productId)) {
                                ViewUtils.showToast("无法获取商品，请重新操作")
                            } else {
                                callBack.invoke(firstUrl, productName, productId)
                            }
                        }

                    }
                })
        }
    }

    //获取商品名
    fun editGetGoodsName() {
        // Only reloads when a showcase URL is stored. Of the parsed values, only the product name
        // is kept, and it is written in place on the current form.
        if (_uiState.value.showWindowGoodsUrl.isNotEmpty()) {
            analyzeGoodsInfo(
                _uiState.value.showWindowGoodsUrl, { firstUrl, productName, productId ->
                    _uiState.value.showWindowGoodsName = productName
                })
        }
    }

    /**
     * 获取服务费配置
     * */
    fun loadServiceChargeConfig(context: Context) {
        // Requests the charge configuration for the logged-in user's orgId. The observer receives
        // both the context and this view model.
        HttpApiService.api.getRedEnvelopeServiceCharge(AccountHelper.getUser().orgId)
            .composeData()
            .lifeOnMain(this)
            .subscribe(LoadServiceChargeConfigObserver(context, this))
    }
}
