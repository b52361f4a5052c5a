/*
 * Shows the mini program's icon, name, online version, audit status and audit remark, filled in
 * through the contract View callbacks that MiniAppManagerPresenter drives. The presenter reloads
 * on every resume, and the refresh and submit buttons forward to it.
 * setAuditStatus(AuditStatusData) fills the audit time fields and then hands status and failReason
 * to setAuditStatus(Int, String), which sets the status text, submit button and remark.
 */
package com.briralia.handshop.fragment

import android.graphics.Color
import android.view.View

import butterknife.OnClick

import com.briralia.handshop.R
import com.briralia.handshop.modle.formatDateTime
import com.briralia.handshop.modle.Res.AuditStatusData
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.mvp.contract.MiniAppManagerContract
import com.briralia.handshop.mvp.presenter.MiniAppManagerPresenter
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.ViewUtils
import kotlinx.android.synthetic.main.fragment_wechat_app_manager.*

/**
 * 微信小程序管理
 */
class WechatAppManagerFragment : BaseFragment<MiniAppManagerPresenter>(),
    MiniAppManagerContract.View {
    override fun layoutId(): Int {
        return R.layout.fragment_wechat_app_manager
    }

    override fun initView() {
        titleBar.setTitle("小程序管理")
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the screen is refreshed after returning from any other page.
        mPresenter.initData()
    }

    override fun getPresenter(): IPresenter<*> {
        return MiniAppManagerPresenter()
    }

    @OnClick(
        R.id.btnRefresh,
        R.id.btnSubmit,
        R.id.btnSubmitToWechatApprove
    )
    fun onClick(v: View) {
        when (v.id) {
            R.id.btnRefresh -> mPresenter.refreshXcxInfo()
            // Both submit buttons start the same presenter submission.
            R.id.btnSubmit, R.id.btnSubmitToWechatApprove -> mPresenter.submitWeChatApp()
        }
    }

    override fun setAuthorizeInfo(
        expireTime: String?,
        upgradeTime: String?,
        xcxIcon: String?,
        xcxName: String?,
        isOpeningRenewal: Int,
        expireTimeStamp: Long,
        message: String?
    ) {
        ImageProxy.load(xcxIcon, ivShopIcon, R.drawable.ic_default_color)
        // A null name shows as blank text.
        tvShopname.text = if (xcxName == null) "" else xcxName
    }

    override fun setAuditStatus(auditStatus: AuditStatusData) {
        layoutApproveInfo.setVisibility(View.VISIBLE)
        tvLastSubmitTime.setVisibility(View.VISIBLE)
        // checkStatus 2 labels the time as the submit time; any other value labels it as the audit
        // time.
        tvTimeDesc.text = if (auditStatus.checkStatus == 2) "提交时间" else "审核时间"
        tvTime.text = auditStatus.auditTime.formatDateTime()
        tvSubmitId.text = auditStatus.auditId
        setAuditStatus(
            auditStatus.status,
            auditStatus.failReason
        )
    }

    override fun refreshEnabled(enabled: Boolean) {
        btnRefresh.setEnabled(enabled)
    }

    override fun showShopInfo(
        isCompleteDetailInfo: Int,
        uploadImgNum: Int,
        publishGoodsNum: Int,
        step: Int,
        isShowButton: Boolean,
        url: String?,
        isShowTask: Boolean
    ) {
    }

    override fun showVersionInfo(
        currentTemplateId: Int,
        currentVersion: String?,
        defaultTemplateId: Int,
        defaultVersion: String?
    ) {
        tvOnLineVer.text = currentVersion
        // For example, default template 12 against current 10 shows the new version hint in
        // orange; equal or lower ids show the up to date text in dark grey.
        if (defaultTemplateId > currentTemplateId) {
            tvWeChatAppNewVersion.setTextColor(Color.parseColor("#ff7800"))
            tvWeChatAppNewVersion.text = "（发现新版本${defaultVersion}，建议立即提审）"
        } else {
            tvWeChatAppNewVersion.setTextColor(Color.parseColor("#333333"))
            tvWeChatAppNewVersion.text = "（已是最新版）"
        }
    }

    // Status 0 is success, 1 is failure and 2 is in review; any other value leaves these views as
    // they were.
    override fun setAuditStatus(status: Int, failReason: String) {
        if (status == 0) {
            tvSubmitStatus.text = "审核成功"
            btnSubmit.text = "手动提审"
            btnSubmit.visibility = View.VISIBLE

            // failReason is rendered as HTML in the remark view.
            ViewUtils.setHtmlText(tvRemarkContent, failReason)
        } else if (status == 1) {
            tvSubmitStatus.text = "审核失败"

            btnSubmit.text = "重新提交"
            btnSubmit.visibility = View.VISIBLE
            ViewUtils.setHtmlText(tvRemarkContent, failReason)
        } else if (status == 2) {
            tvSubmitStatus.text = "审核中"
            // The submit button is hidden while a review is running.
            btnSubmit.visibility = View.GONE
            ViewUtils.setHtmlText(tvRemarkContent, "微信审核中，请耐心等待。一般审核周期为 1-7 个工作日。")

        }
    }

}
