/*
 * Renders a delivery-method picker and, for the offline mode, an editable pickup address. The
 * chosen mode is kept in distributionMode and the location in reqGoodsAdd. The constructor wires
 * two taps: one opens a two-option dialog whose pick flows into deliveryMethod, and the other
 * requests location permissions, opens a web address picker and replaces reqGoodsAdd from the
 * returned JSON. It also prefills reqGoodsAdd from the account's own info once personal info
 * loads. Before submitting, callers can run verifyData and updateReqdata to check the address and
 * copy the mode and address into the outgoing request.
 */
package com.briralia.handshop.view

import android.Manifest
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.qmuiteam.qmui.kotlin.onClick
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.Constant
import com.briralia.handshop.R
import com.briralia.handshop.activity.NewGoodsReleaseAct
import com.briralia.handshop.databinding.LayoutDeliveryMethodBinding
import com.briralia.handshop.dialog.ModifyInfoDialogBuilder
import com.briralia.handshop.ext.getValue
import com.briralia.handshop.ext.startWebActForResult
import com.briralia.handshop.ext.toException
import com.briralia.handshop.helper.AppPermissionHelper
import com.briralia.handshop.helper.WebUrlHelper
import com.briralia.handshop.modle.req.ReqGoodsAdd
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.StringFilter
import com.briralia.handshop.utils.getLifecycle
import com.briralia.handshop.utils.judge
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.visible
import io.reactivex.Observable

class DeliveryMethodView : LinearLayout {

    /**
     * Holds the region names, street address and coordinates used for the offline mode; the web
     * picker result replaces it whole, while the account prefill sets it field by field.
     */
    var reqGoodsAdd: ReqGoodsAdd? = ReqGoodsAdd()

    /**
     * Selected delivery-mode code; ReqGoodsAdd.isOfflineTransaction decides from it whether the
     * address section applies, and the dialog preselects it.
     */
    var distributionMode: Int = 1

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val binding = DataBindingUtil.inflate<LayoutDeliveryMethodBinding>(
            LayoutInflater.from(context),
            R.layout.layout_delivery_method,
            this,
            true
        )
        binding?.let { binding->
            binding.layoutSelDeliveryMethod.onClick {
                // When showWarning returns true the picker dialog is not opened.
                if (showWarning(it.context)) {
                    return@onClick
                }

                ModifyInfoDialogBuilder(context)
                    .setListDataSource(
                        listOf(
                            Pair("快递发货", Constant.DELIVERY_METHOD_LOGISTICS_MAIL),
                            Pair("到店领取", Constant.DELIVERY_METHOD_TO_STORE_COLLECTION)
                        ), showMarkPrefix = false
                    )
                    .setListener { popup ->
                        val data = popup.tag as Pair<*, *>
                        // Each option's tag is the Pair listed above, so its second value is the
                        // delivery-mode constant.
                        deliveryMethod(data.second as Int)
                    }
                    .setSelectValue(distributionMode)
                    .show()
            }

            binding.layoutLocation.onClick{
                if(showWarning(it.context)){
                    return@onClick
                }


                val context = this.context as FragmentActivity

                AppPermissionHelper.getInstance().checkPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                    .flatMap {
                        // Opens the address page only after the permission check emits.
                        startWebActForResult(
                            context,
                            WebUrlHelper.getSelectAddressUrl()
                        )
                    }
                    .lifecycleNor(getLifecycle())
                    .subscribe {
                        val data = it.data ?: return@subscribe

                        if (data.hasExtra("EXTRA_DATA")) {
                            val json = data.getStringExtra("EXTRA_DATA") ?: return@subscribe
                            // If the JSON yields null, reqGoodsAdd becomes null, and updateReqdata
                            // then copies no region or coordinate fields.
                            reqGoodsAdd = JacksonUtil.readValue(json, ReqGoodsAdd::class.java)?.also { p ->
                                updateAddress(
                                    p.provinceName,
                                    p.cityName,
                                    p.areaName,
                                    p.address
                                )
                            }
                        }
                    }

            }

            // Prefill the pickup address from the shop's own info
            AccountHelper.getPersonalInfo().lifecycleNor((context as FragmentActivity).lifecycle).subscribe {
                // Runs on each emission of the personal-info stream and overwrites any address
                // picked earlier with the account's stored one.
                val ownInfo = AccountHelper.getOwnInfo()
                reqGoodsAdd?.provinceName = ownInfo.provinceName
                reqGoodsAdd?.cityName = ownInfo.cityName
                reqGoodsAdd?.areaName = ownInfo.areaName
                reqGoodsAdd?.address = ownInfo.address
                reqGoodsAdd?.latitude = ownInfo.latitude
                reqGoodsAdd?.longitude = ownInfo.longitude
                updateAddress(
                    ownInfo.provinceName,
                    ownInfo.cityName,
                    ownInfo.areaName,
                    ownInfo.address
                )
            }

        }
        // The listeners, updateAddress and deliveryMethod read this field rather than the local,
        // so it must be set here; its null initializer has already run by this point.
        this.binding = binding

    }


    /**
     * True only when hosted in NewGoodsReleaseAct and that activity reports the change as blocked;
     * every tap handler here returns early on true.
     */
    fun showWarning(context: Context) =
        context is NewGoodsReleaseAct && context.showCannotChangeWhenGroupPurchaseIsInProgress("更改配送方式")


    fun updateAddress(
        provinceName: String? = "",
        cityName: String? = "",
        areaName: String? = "",
        address: String? = ""
    ) {
        binding?.run {
            // Joins the three region names with single spaces for the area label.
            val tv = provinceName.getValue("") + " " + cityName.getValue("") + " " + areaName.getValue("")

            with(tvArea) {
                text = tv
            }

            // Filters are reset on every call, capping the address at 100 characters.
            etAddress1.filters = arrayOf<InputFilter>(StringFilter(), InputFilter.LengthFilter(100))
            etAddress1.setText(address)

            // The address box becomes read-only while the activity's isEditPurchase returns true.
            setEnableEdit(etAddress1,(etAddress1.context as NewGoodsReleaseAct).isEditPurchase().not())
        }
    }

    /**
     * Only ever disables: with enable true nothing changes, so a field locked earlier stays
     * locked.
     */
    fun setEnableEdit(editText: EditText,enable:Boolean){
        if(enable.not()){
            editText.keyListener = null
            editText.setOnClickListener { showWarning(editText.context) }
        }
    }

    var binding: LayoutDeliveryMethodBinding? = null

    fun deliveryMethod(deliveryMethod: Int) {
        distributionMode = deliveryMethod
        binding?.run {
            // The label and the address section both follow isOfflineTransaction, and the stored
            // address is re-rendered on every mode switch.
            tvDeliveryMethod.text = ReqGoodsAdd.isOfflineTransaction(distributionMode).judge(
                "到店领取", "快递发货"
            )
            reqGoodsAdd?.run {
                updateAddress(
                    provinceName,
                    cityName,
                    areaName,
                    address
                )
            }
            // The address section is visible only for the offline mode.
            layoutAddress.visible(ReqGoodsAdd.isOfflineTransaction(distributionMode))
        }
    }

    /**
     * Writes into the caller's request: the mode always, the location fields only for the offline
     * mode.
     */
    fun updateReqdata(data: ReqGoodsAdd) {
        data.run {
            data.distributionMode = this@DeliveryMethodView.distributionMode
            if (ReqGoodsAdd.isOfflineTransaction(this@DeliveryMethodView.distributionMode)) {
                // Inside this block, unqualified names resolve to reqGoodsAdd, the innermost
                // receiver, so the right-hand sides read the picked location; when reqGoodsAdd is
                // null these fields of data keep their old values.
                reqGoodsAdd?.run {
                data.latitude=latitude
                data.longitude=longitude
                data.provinceName = provinceName
                data.cityName = cityName
                data.areaName = areaName
                }
                // The street address is taken from the edit box rather than from reqGoodsAdd, so
                // the user's edits are what gets sent.
                data.address = binding?.etAddress1?.text.toString()
            }
        }
    }

    /**
     * Emits true, or an error with the address-required message when the offline mode is selected
     * and the address box is empty; nothing is checked until a subscriber arrives.
     */
    fun verifyData(): Observable<Boolean> {
        return Observable.just(true).map {
            if (ReqGoodsAdd.isOfflineTransaction(this@DeliveryMethodView.distributionMode)) {
                if (binding?.etAddress1?.text.isNullOrEmpty())
                    throw "请输入店铺详细地址".toException()
            }
            it
        }
    }
}
