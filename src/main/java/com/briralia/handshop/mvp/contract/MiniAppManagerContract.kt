/*
 * Declares the view side of the mini-program management screen. MiniAppManagerPresenter pushes
 * authorisation, version and audit data into it and toggles its refresh button while a refresh
 * runs.
 */
package com.briralia.handshop.mvp.contract

import com.briralia.handshop.modle.Res.AuditStatusData

/** The WeChat mini-program management screen and its presenter. */
interface MiniAppManagerContract {
    interface View {
        fun setAuthorizeInfo(
            expireTime: String?, upgradeTime: String?, xcxIcon: String?, xcxName: String?,
            isOpeningRenewal: Int, expireTimeStamp: Long, message: String?
        )

        /**
         * Receives the audit object the presenter parses from the info response's "audit" field.
         */
        fun setAuditStatus(auditStatus: AuditStatusData)
        fun setAuditStatus(status: Int, failReason: String)
        fun refreshEnabled(enabled: Boolean)
        fun showShopInfo(
            isCompleteDetailInfo: Int, uploadImgNum: Int, publishGoodsNum: Int, step: Int,
            isShowButton: Boolean, url: String?, isShowTask: Boolean
        )

        fun showVersionInfo(currentTemplateId: Int, currentVersion: String?, defaultTemplateId: Int, defaultVersion: String?)
    }
}
