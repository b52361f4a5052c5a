/*
 * Wraps the one-key login SDK helper. Construction registers a token listener and creates a
 * CustomUiConfig. startOneKeyLogin resets state, configures the auth page and requests a token.
 * SDK callbacks become OneKeyLoginResult objects passed to the current OneKeyLoginListener: code
 * 600001 (auth page shown) is reported once per start, 600000 delivers the token, and failures
 * carry the SDK message or a fallback text. getPhoneNumber sends the token to the backend, tied to
 * the activity lifecycle. quitLoginPage and release close the page and reset the flag, and release
 * also drops the listener so later callbacks reach no one.
 */
package com.umeng.uverify

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.briralia.handshop.Config
import com.briralia.handshop.dialog.LoadingDialog
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.onekeylogin.CustomUiConfig
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.mcyq.R

/**
 * 一键登录辅助类
 */
class OneKeyLoginHelperOld private constructor(val activity: FragmentActivity,
                                            val cmd: Int,
                                            private val authLoginAttachActivityCallBack: () -> Unit) {

    /**
     * Assigned in init(), which the init block runs, so it is set before any public method can be
     * called.
     */
    private lateinit var mPhoneNumberAuthHelper: UMVerifyHelper
    private var mUIConfig: CustomUiConfig? = null
    /**
     * Keeps repeated 600001 callbacks from notifying the listener more than once. It is cleared by
     * startOneKeyLogin, quitLoginPage and release.
     */
    private var startAuthUiSuccess = false
    private var loadingDialog: LoadingDialog? = null

    /**
     * Host for the loading dialog, also handed to GetPhoneNumberObserver. While it is null,
     * showLoadingDialog does nothing.
     */
    var loginAuthActivity: Activity? = null
    internal var oneKeyLoginListener: OneKeyLoginListener? = null

    companion object {

        /**
         * Builds a new helper on every call, with no caching, and each one runs init() and
         * registers its own token listener.
         */
        fun getInstance(activity: FragmentActivity, cmd: Int,
                        authLoginActivityCallBack: () -> Unit): OneKeyLoginHelperOld {
            return OneKeyLoginHelperOld(activity, cmd, authLoginActivityCallBack)
        }


    }

    init {
        init()
    }

    /**
     * Calling this again registers a fresh token listener and replaces mUIConfig with a new
     * CustomUiConfig bound to this helper.
     */
    fun init() {
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(activity, object : UMTokenResultListener {
            override fun onTokenSuccess(s: String) {
                val umTokenRet = UMTokenRet.fromJson(s)
                // Any code other than 600001 or 600000 is ignored here, with no listener call.
                when (umTokenRet.code) {
                    // 唤起授权页成功
                    "600001" -> {
                        Log.i("OneKeyLoginHelper", "唤起授权页成功：${s}")
                        if (!startAuthUiSuccess) {
                            // Only the first 600001 after a reset is forwarded as code 2. The flag
                            // is set in either case.
                            oneKeyLoginListener?.onSuccess(OneKeyLoginResult(OneKeyLoginResult.CODE_START_AUTHPAGE_SUCCESS,umTokenRet = umTokenRet))
                        }
                        startAuthUiSuccess = true
                    }
                    // 获取token成功
                    "600000" -> {
                        //此处已获取到token
                        Log.i("OneKeyLoginHelper", "获取token成功：${s}")
                        // The result code is 0, the same value as CODE_GET_PHONE_NUM_SUCCESS.
                        oneKeyLoginListener?.onSuccess(OneKeyLoginResult(OneKeyLoginResult.CODE_GET_TOKEN_SUCCESS,token = umTokenRet.token))
                        mUIConfig?.hideLoading()
                    }
                    else -> {
                    }
                }
            }

            override fun onTokenFailed(s: String) {
                Log.e("OneKeyLoginHelper", "获取token失败：${s}")
                val umTokenRet = UMTokenRet.fromJson(s)
                // An empty SDK msg is replaced by a generic network-error text, so onFailed always
                // receives a non-empty msg.
                oneKeyLoginListener?.onFailed(OneKeyLoginResult(OneKeyLoginResult.CODE_FAIL, msg = if (TextUtils.isEmpty(umTokenRet.msg)) "网络异常，请尝试重新登录" else umTokenRet.msg, umTokenRet = umTokenRet))
                mUIConfig?.hideLoading()
            }
        })
        mPhoneNumberAuthHelper.setAuthSDKInfo(Config.oneKeyLoginAppSecret)
        mUIConfig = CustomUiConfig(this)
    }

    /**
     * Shows a one-button notice with title, cancel button and divider hidden. Tapping outside does
     * not close it.
     */
    private fun showReLoginTipsDialog(activity: Activity) {
        val dialog = Dialog(activity, R.style.dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_confirm, null)
        dialog.setContentView(view)
        view.findViewById<View>(R.id.tvTitle)!!.visibility = View.GONE
        view.findViewById<View>(R.id.btnCancel)!!.visibility = View.GONE
        view.findViewById<View>(R.id.centerLine)!!.visibility = View.GONE
        val tvRemark = view.findViewById<TextView>(R.id.tvRemark)!!
        tvRemark.text = "该账户密码已重置，请重新登录"
        val btnOk = view.findViewById<TextView>(R.id.btnOk)!!
        btnOk.text = "确定"
        btnOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 开始一键登录
     */
    fun startOneKeyLogin(oneKeyLoginListener: OneKeyLoginListener) {
        this.oneKeyLoginListener = oneKeyLoginListener
        // Reset before the request so that the page-shown event for this attempt is reported.
        startAuthUiSuccess = false
        mUIConfig?.configAuthPage()

        mUIConfig?.hideLoading()
        mPhoneNumberAuthHelper.getLoginToken(activity, 5000)
    }


    fun getPhoneNumber(token: String) {
        // GetPhoneNumberObserver receives this helper, the token and the loginAuthActivity current
        // at the time of the call.
        HttpApiService.createRequest(HttpApiService.api.getUserPhoneVerify(token)).lifecycleNor(activity.lifecycle).subscribe(GetPhoneNumberObserver(this, token, loginAuthActivity))
    }

    /**
     * 取消授权页
     */
    fun quitLoginPage() {
        startAuthUiSuccess = false
        mPhoneNumberAuthHelper.quitLoginPage()
    }


    fun showLoadingDialog() {
        loginAuthActivity?.let { loginAuthActivity ->
            loadingDialog = LoadingDialog(loginAuthActivity).apply {
                horizontalShow("请稍候...")
            }
        }
    }

    fun dismissLoadingDialog() {
        // Does nothing when no dialog has been created or it is already hidden.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun release() {
        startAuthUiSuccess = false
        mPhoneNumberAuthHelper.quitLoginPage()
        // With the listener null, any later SDK callback only logs and hides loading.
        oneKeyLoginListener = null
        mUIConfig?.release()
    }

    /**
     * String fields default to empty, so each event fills only the fields it needs.
     */
    class OneKeyLoginResult(var code: Int, val phoneNumber: String = "", val token: String = "", var msg: String = "", val umTokenRet: UMTokenRet? = null) {

        companion object {
            const val CODE_START_AUTHPAGE_SUCCESS = 2
            const val CODE_GET_TOKEN_SUCCESS = 0
            /**
             * This equals CODE_GET_TOKEN_SUCCESS, so for any code-0 result both mobileNumSuccess
             * and tokenSuccess are true, and callers must tell them apart by context.
             */
            const val CODE_GET_PHONE_NUM_SUCCESS = 0
            const val CODE_FAIL = -1
        }

        val mobileNumSuccess get() = code == CODE_GET_PHONE_NUM_SUCCESS
        val tokenSuccess get() = code == CODE_GET_TOKEN_SUCCESS

    }


    /**
     * onSuccess receives both the page-shown event (code 2) and the token event (code 0), while
     * onFailed receives code -1.
     */
    interface OneKeyLoginListener {
        fun onViewClick(v: View)
        fun onSuccess(oneKeyLoginResult: OneKeyLoginResult)
        fun onFailed(oneKeyLoginResult: OneKeyLoginResult)
    }
}
