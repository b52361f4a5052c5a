/*
 * Binds the StaffPromoteFra menu rows, reading the unread count from the untyped data field and
 * the earned amount from money.
 */
package com.briralia.handshop.fragment

import com.briralia.handshop.R
import com.briralia.handshop.holder.MViewHoder
import com.briralia.handshop.modle.MenuItem
import com.briralia.handshop.modle.toYuan
import com.chad.library.adapter.base.BaseQuickAdapter

/** The menu rows of StaffPromoteFra: icon, name, description, earned money, unread badge and the button text. */
internal fun StaffPromoteFra.createAdapter(): BaseQuickAdapter<MenuItem, MViewHoder> =
    object : BaseQuickAdapter<MenuItem, MViewHoder>(R.layout.item_staff_promote_menu) {
        override fun convert(helper: MViewHoder, item: MenuItem) {
            // Only a Long in data counts; null or any other type gives 0.
            val count = item.data as? Long ?: 0L
            val money = item.money ?: 0L
            helper.setImageResource(R.id.ivMenuIcon, item.icon)
                .setText(R.id.tvMenuName, item.name)
                .setText(R.id.tvMenuDesc, item.desc)
                .setText(R.id.btnMenuRight, item.rightText)
                .setText(R.id.tvMenuBadge, if (count > 99) "99+" else count.toString())
                .setGone(R.id.tvMenuBadge, count > 0)
                .setText(R.id.tvMenuMoney, "已赚${money.toYuan()}元")
                .setGone(R.id.tvMenuMoney, money > 0)
        }
    }
