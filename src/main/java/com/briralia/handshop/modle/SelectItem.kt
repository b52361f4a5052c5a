package com.briralia.handshop.modle

/** An entry of a single/multi select list (adapters read the name and the selection). */
interface SelectItem {
    fun setSelect(select: Boolean)
    fun isSelected(): Boolean
    fun getItemType(): Int
    fun getTypeName(): String
    fun isEnable(): Boolean
}
