/*
 * Turns the reply to the phone-number request for a carrier token into a result for the helper's
 * listener. Both paths first close the helper's loading dialog. Success then calls onSuccess with
 * the number and the original token, and failure calls onFailed with CODE_FAIL; a null listener
 * gets nothing.
 */
package com.umeng.uverify

import android.app.Activity
import com.briralia.handshop.http.RequestObserver
import com.fasterxml.jackson.databind.JsonNode
import com.umeng.uverify.OneKeyLoginHelperOld.OneKeyLoginResult

/** The backend's answer to a carrier token: the phone number, or the failure, to the helper's listener. */
class GetPhoneNumberObserver(
    private val helper: OneKeyLoginHelperOld,
    private val token: String,
    private val loginAuthActivity: Activity?,
) : RequestObserver<JsonNode>() {
    override fun onSucceed(data: JsonNode) {
        helper.dismissLoadingDialog()
        // path() yields a missing node instead of null, so a reply without phoneNumber gives an
        // empty number rather than an exception.
        helper.oneKeyLoginListener?.onSuccess(
            OneKeyLoginResult(OneKeyLoginResult.CODE_GET_PHONE_NUM_SUCCESS, phoneNumber = data.path("phoneNumber").asText(), token = token)
        )
    }

    override fun onError(code: Int, msg: String?) {
        helper.dismissLoadingDialog()
        helper.oneKeyLoginListener?.onFailed(OneKeyLoginResult(OneKeyLoginResult.CODE_FAIL, msg = msg.orEmpty()))
    }
}
