/*
 * Appends chain into one SpannableStringBuilder; build hands out a copy, so appending afterwards
 * leaves earlier results unchanged.
 */
package com.briralia.handshop.helper

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Builds a text piece by piece, each piece with an optional span. */
class TextSpanHelper private constructor() {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence): TextSpanHelper = apply { builder.append(text) }

    fun append(text: CharSequence, span: Any): TextSpanHelper = apply {
        // Exclusive flags keep the span off text later inserted at its edges.
        builder.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun build(): CharSequence = SpannableStringBuilder(builder)

    companion object {
        @JvmStatic
        fun newInstance() = TextSpanHelper()
    }
}
