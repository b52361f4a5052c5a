package com.briralia.handshop

object Constant {
    /** Goods delivery modes (ReqGoodsAdd.distributionMode): by express, or collected at the store. */
    const val DELIVERY_METHOD_LOGISTICS_MAIL = 1
    const val DELIVERY_METHOD_TO_STORE_COLLECTION = 2
}
