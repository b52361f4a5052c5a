package com.briralia.handshop.modle

import java.io.Serializable

/** A choice of a list dialog: its [id] and the text shown. */
data class KeyValue(val id: Int, val value: String) : Serializable

/** A region (province, city) by name and code; "" code = none. */
class RegionInfo(name: String? = "", code: String? = "") : JsonObject, Serializable {
    var name: String = name ?: ""
    var code: String = code ?: ""
}

/** One page of a list: the items and the total count. */
class PageInfo<T> : JsonObject {
    var data: T? = null
    var resultCount: Int = 0
}

/** The outcome of a payment: [resultStatus] 9000 paid, 6001 cancelled, other = failed. */
class PayResult(var resultStatus: Int = 0, var memo: String? = null) {
    companion object {
        const val SUCCESS = 9000
        const val CANCEL = 6001
    }
}

/** A row of the staff promotion menu. */
class MenuItem(val name: String, val desc: String, val icon: Int) {
    var rightText: String? = null

    /** The unread count (a Long from the server; 0 once read). */
    var data: Any? = null
    var money: Long? = null
    var itemType: Int = -1
}

/** An entry of a popup menu. */
class SortItem {
    var typeName: String = ""
    var type: Int = 0
}
