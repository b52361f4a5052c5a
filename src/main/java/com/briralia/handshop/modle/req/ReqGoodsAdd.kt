package com.briralia.handshop.modle.req

import com.briralia.handshop.Constant
import com.briralia.handshop.modle.JsonObject

/** The delivery part of a goods release: the mode and, for store pickup, the store address. */
class ReqGoodsAdd : JsonObject {
    var provinceName: String? = null
    var cityName: String? = null
    var areaName: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var distributionMode: Int = Constant.DELIVERY_METHOD_LOGISTICS_MAIL

    companion object {
        /** True for store pickup (no shipping). */
        @JvmStatic
        fun isOfflineTransaction(mode: Int): Boolean = mode == Constant.DELIVERY_METHOD_TO_STORE_COLLECTION
    }
}
