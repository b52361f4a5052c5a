/*
 * Builds a minimal page in code, a status line and one button, around OneKeyLoginHelperOld, and
 * acts as its listener. The button starts the flow. onSuccess is called at several stages, which
 * it tells apart in order: auth page opened, phone number present (shown, then the login page is
 * quit), otherwise a token that is passed to getPhoneNumber under a loading dialog. Failures show
 * their message, and the helper is released in onDestroyView.
 */
package com.briralia.handshop.onekeylogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.utils.startWithSampleAct
import com.umeng.uverify.OneKeyLoginHelperOld
import com.umeng.uverify.OneKeyLoginHelperOld.OneKeyLoginResult

/** 本机号码一键登录: the carrier token, then the phone number the backend reads from it. */
class OneKeyLoginFra : Fragment(), OneKeyLoginHelperOld.OneKeyLoginListener {
    companion object {
        const val CMD_LOGIN = 1
        fun start(act: FragmentActivity) = startWithSampleAct(OneKeyLoginFra::class.java, act, "一键登录")
    }

    private lateinit var helper: OneKeyLoginHelperOld
    lateinit var tvStatus: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lambda given here is empty; results reach this fragment as the listener passed to
        // startOneKeyLogin.
        helper = OneKeyLoginHelperOld.getInstance(requireActivity(), CMD_LOGIN) {}
        tvStatus = TextView(requireContext())
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 40, 40, 40)
            addView(tvStatus)
            addView(Button(context).apply {
                text = "本机号码一键登录"
                setOnClickListener { tvStatus.text = "正在获取本机号码..."; helper.startOneKeyLogin(this@OneKeyLoginFra) }
            })
        }
    }

    override fun onViewClick(v: View) {}

    override fun onSuccess(oneKeyLoginResult: OneKeyLoginResult) {
        when {
            // The code check comes first so the auth-page event is never mistaken for a token
            // result with no phone number.
            oneKeyLoginResult.code == OneKeyLoginResult.CODE_START_AUTHPAGE_SUCCESS -> tvStatus.text = "授权页已打开"
            oneKeyLoginResult.phoneNumber.isNotEmpty() -> {
                tvStatus.text = "登录手机号：${oneKeyLoginResult.phoneNumber}"
                helper.quitLoginPage()
            }
            else -> {
                // No number and not the auth-page code: the token is handed to getPhoneNumber
                // while a loading dialog shows.
                helper.showLoadingDialog()
                helper.getPhoneNumber(oneKeyLoginResult.token)
            }
        }
    }

    override fun onFailed(oneKeyLoginResult: OneKeyLoginResult) {
        tvStatus.text = "一键登录失败：${oneKeyLoginResult.msg}"
    }

    override fun onDestroyView() {
        // The helper is released before the view goes, whether or not a login finished.
        helper.release()
        super.onDestroyView()
    }
}
