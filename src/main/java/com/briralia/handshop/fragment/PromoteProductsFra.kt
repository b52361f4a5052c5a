/*
 * Lists the promote products returned by getPromoteProducts, one row per product showing its name.
 * Rows have no second line and no click action. start opens the screen through startWithSampleAct
 * with the title 商品中心.
 */
package com.briralia.handshop.fragment

import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.dynamic.OnlineProductInfo
import com.briralia.handshop.utils.startWithSampleAct

/** "商品中心": the commission products a staff member can promote. */
class PromoteProductsFra : PlainListFragment<OnlineProductInfo>() {
    override fun setActivityTitle() = "商品中心"
    override fun source() = HttpApiService.api.getPromoteProducts()
    override fun line1(item: OnlineProductInfo) = item.name

    companion object {
        @JvmStatic
        fun start(act: FragmentActivity) = startWithSampleAct(PromoteProductsFra::class.java, act, "商品中心")
    }
}
