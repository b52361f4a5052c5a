/*
 * Observers for the release flow. PayObserver turns a payment result into the success page or a
 * toast. SelectPoiInfoObserver turns the POI page's activity result into a PoiAddressInfo for its
 * callback. LoadServiceChargeConfigObserver puts the loaded charge into the VM's
 * _serviceChargeInfo, which the release screen shows as the fee rate. The first two call
 * super.fire before their own handling.
 */
package com.briralia.handshop.module.red_envelope_inviter.vm

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.PayResult
import com.briralia.handshop.module.red_envelope_inviter.model.AddRedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.model.PoiAddressInfo
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeServiceChargeInfo
import com.briralia.handshop.module.red_envelope_inviter.view.ReleaseRedEnvelopeInviterSucFra
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.utils.startCommon

/** Paid (9000): the success page opens and the release form closes with RESULT_OK; else a toast. */
class PayObserver(private val act: FragmentActivity, private val resp: AddRedPacketResp) : BaseObserver<PayResult>() {
    override fun fire(value: PayResult) {
        super.fire(value)
        when (value.resultStatus) {
            // The success page gets resp under "data". setResult runs before finish so the caller
            // of the form receives RESULT_OK.
            9000 -> {
                startCommon(ReleaseRedEnvelopeInviterSucFra::class.java, act, bundleOf("data" to resp))
                act.setResult(Activity.RESULT_OK)
                act.finish()
            }
            // 6001 shows the cancel toast; every code other than 9000 and 6001 shows the failure
            // toast and leaves the form open.
            6001 -> showToast(act.getString(R.string.str_pay_cancel))
            else -> showToast(act.getString(R.string.str_pay_failed))
        }
    }
}

/** The POI page answers RESULT_OK with the picked POI as JSON under "EXTRA_DATA". */
class SelectPoiInfoObserver(private val callBack: (PoiAddressInfo) -> Unit) : BaseObserver<ActivityResultInfo>() {
    override fun fire(value: ActivityResultInfo) {
        super.fire(value)
        val json = value.data?.getStringExtra("EXTRA_DATA")
        // A cancelled result or a missing extra does nothing, and so does JSON that readValue
        // turns into null; the callback is not called in those cases.
        if (value.resultCode == Activity.RESULT_OK && json != null) {
            JacksonUtil.readValue(json, PoiAddressInfo::class.java)?.let(callBack)
        }
    }
}

class LoadServiceChargeConfigObserver(context: Context, private val vm: ReleaseRedEnvelopeInviterVM) :
    RequestObserver<RedEnvelopeServiceChargeInfo>(context, false, false) {
    override fun onSucceed(data: RedEnvelopeServiceChargeInfo) {
        // Writes the VM's backing flow directly; the screen collects it as charge.
        vm._serviceChargeInfo.value = data
    }
}
