/*
 * Opens the goods-release screen from its launcher entry and walks the delivery method picker to
 * store pickup. It checks the area and address filled from the shop, and that saving with an empty
 * detail address gives a toast. It then checks that a filled address is copied into the release
 * request.
 */
package com.briralia.handshop.view

import android.os.Looper
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.Constant
import com.briralia.handshop.Screens
import com.briralia.handshop.openStarted
import com.briralia.handshop.activity.NewGoodsReleaseAct
import com.briralia.handshop.activity.YCMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class DeliveryMethodViewTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickupRefusesAnEmptyAddressAndCopiesAFilledOne() {
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        YCMainActivity.entries.first { it.name == "发布商品（配送方式）" }.open(main)
        val act = openStarted(main).activity as NewGoodsReleaseAct
        val b = act.deliveryMethodView.binding!!
        Backend.waitFor { b.etAddress1.text.toString() == "文三路 1 号" } // the shop's own address
        b.layoutSelDeliveryMethod.performClick()
        idle()
        // Choosing store pickup is what shows the address block.
        Screens.view("到店领取").performClick()
        idle()
        assertEquals(View.VISIBLE, b.layoutAddress.visibility)
        assertEquals("浙江省 杭州市 西湖区", b.tvArea.text.toString())
        b.etAddress1.setText("")
        Screens.view("保存").performClick()
        // Saving with an empty detail address stops at this toast.
        assertEquals("请输入店铺详细地址", ShadowToast.getTextOfLatestToast())
        b.etAddress1.setText("文三路 2 号")
        Screens.view("保存").performClick()
        // The request gets the pickup mode constant, the province and district of the area, and
        // the typed address.
        assertEquals(listOf(Constant.DELIVERY_METHOD_TO_STORE_COLLECTION, "浙江省", "西湖区", "文三路 2 号"), act.req.run { listOf(distributionMode, provinceName, areaName, address) })
    }
}
