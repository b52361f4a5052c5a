/*
 * Holds a capture category's id, type label and list of ids. It can sit in a selectable list
 * because its select state is kept in `checked`, which Jackson leaves out of JSON.
 */
package com.briralia.handshop.douyin_followed.entity

import com.fasterxml.jackson.annotation.JsonIgnore
import com.briralia.handshop.modle.JsonObject
import com.briralia.handshop.modle.SelectItem
import java.io.Serializable

data class CaptureCategory(
    val id: Long ?= null,
    val type: String?= null,
    val ids: List<Long>?= null,
    @JsonIgnore
    var checked : Boolean = false
) : JsonObject, Serializable, SelectItem ,Cloneable {

    /**
     * Object.clone makes a shallow copy, so the copy shares the same ids list; implementing
     * Cloneable keeps this call from throwing.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun setSelect(select: Boolean) {
        checked = select
    }

    override fun isSelected(): Boolean {
        return checked
    }

    override fun getItemType(): Int {
        return -1
    }

    override fun getTypeName(): String {
        return ""
    }

    override fun isEnable(): Boolean {
        return true
    }

}
