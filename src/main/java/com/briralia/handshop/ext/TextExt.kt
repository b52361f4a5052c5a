/*
 * Helpers for strings, numbers and colours that take null or a default: parsing with fallbacks, a
 * URL scheme check, and emptiness tests that accept null.
 */
package com.briralia.handshop.ext

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/** "#RRGGBB" / "#AARRGGBB" as a colour int. */
fun String.color(): Int = Color.parseColor(this)

fun String.toIntColor(): Int = Color.parseColor(this)

fun colorSpan(@ColorInt c: Int): Any = ForegroundColorSpan(c)

/**
 * No trimming happens here, so "12a" or " 5" with default 0 both give 0.
 */
fun String.asLong(default: Long): Long = toLongOrNull() ?: default

/**
 * Unlike asLong, this trims first, so " 42 " gives 42, while null or blank gives null.
 */
fun String?.toLongNull(): Long? = this?.trim()?.toLongOrNull()

fun String?.getValue(default: String): String = this ?: default

val String?.isNetUrl: Boolean
    get() = this != null && (startsWith("http://", true) || startsWith("https://", true))

fun CharSequence?.isNotEmpty(): Boolean = !this.isNullOrEmpty()

fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

fun Long?.stringValue(default: String): String = this?.toString() ?: default

fun Long?.notNullValue(): Long = this ?: 0L

fun Int?.isZeroOrNull(): Boolean = this == null || this == 0
