/*
 * Zero-defaulted totals of orders, amounts, business tags, new customers and verifications. Only
 * the two order counts can be changed.
 */
package com.briralia.handshop.module.red_envelope_inviter.model

data class RedEnvelopeInviterMainResp(
        //订单总数
        var orderFinishNumSum: Int = 0,
        //新增订单数量
        var orderNumSum: Int = 0,
        //订单总金额
        val amountSum: Long = 0,
        //剩余总金额
        val remainAmountSum: Long = 0,
        //领取总金额
        val receiveAmountSum: Long = 0,
        //创建生意标签
        val creativeOpusNumSum: Int = 0,
        //订单关联生意标签总数
        val orderOpusNumSum: Int = 0,
        //新增客户数
        val orderUserSum: Int = 0,
        //核验人数
        val orderVerifySum: Int = 0
)
