package com.briralia.handshop.modle

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Amounts are held in cents (Long) and shown in yuan.

private fun Long.yuan(): BigDecimal = BigDecimal.valueOf(this).movePointLeft(2)

private fun BigDecimal.plain(): String = stripTrailingZeros().toPlainString()

/** Cents as yuan without trailing zeros: 1250 -> "12.5", 1200 -> "12"; null -> "0". */
fun Long?.formatPrice(): String = (this ?: 0L).yuan().plain()

/** Cents as yuan with two decimals: 1250 -> "12.50". */
fun Long.formatPriceTwoDecimal(): String = yuan().setScale(2, RoundingMode.HALF_UP).toPlainString()

/** "¥12.5". */
fun Long.formatPriceWithSymbol(): String = "¥" + formatPrice()

/** "¥12.5"; null -> "¥0". */
fun Long?.getRmbPrice(): String = "¥" + formatPrice()

/** Cents as yuan for an input field: 1250 -> "12.5"; null -> "". */
fun Long?.toYuan(): String = this?.formatPrice() ?: ""

/** Yuan text as cents: "12.5" -> 1250; empty or not a number -> 0. */
fun String?.toLongCent(): Long = toLongCent(0L) ?: 0L

/** Yuan text as cents; [default] when empty or not a number. */
fun String?.toLongCent(default: Long?): Long? =
    this?.trim()?.toBigDecimalOrNull()?.movePointRight(2)?.setScale(0, RoundingMode.HALF_UP)?.toLong() ?: default

/** Counts from ten thousand up in units of ten thousand, one decimal: 12345 -> "1.2万"; null -> "0". */
fun Long?.formatTenThousand(unit: String): String {
    val n = this ?: 0L
    return if (n < 10000) n.toString()
    else BigDecimal.valueOf(n).divide(BigDecimal(10000), 1, RoundingMode.DOWN).plain() + unit
}

/** A count in the short form of [formatTenThousand] ("万"). */
fun Number?.autoIndent(): String = this?.toLong().formatTenThousand("万")

/** Epoch milliseconds as "yyyy-MM-dd HH:mm"; null -> "". */
fun Long?.formatDateTime(): String =
    this?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it)) } ?: ""
