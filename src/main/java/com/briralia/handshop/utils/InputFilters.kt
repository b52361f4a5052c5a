package com.briralia.handshop.utils

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * Money input: at most [intDigits] integer digits and [decimals] decimal digits (none and no point
 * when 0), no leading zeros ("01"); a lone "0" only when [allowZero]. An edit that would break
 * these is refused.
 */
class MoneyInputFilter(
    private val intDigits: Int,
    private val decimals: Int,
    private val editText: EditText,
    private val allowZero: Boolean
) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        if (result.isEmpty()) return null
        val pattern = if (decimals > 0) "\\d{1,$intDigits}(\\.\\d{0,$decimals})?" else "\\d{1,$intDigits}"
        val ok = result.matches(Regex(pattern)) &&
            !(result.length > 1 && result[0] == '0' && result[1] != '.') &&
            (allowZero || result != "0")
        return if (ok) null else ""
    }
}

/** Drops emoji and other pictographs from the input. */
class StringFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val text = source.subSequence(start, end).toString()
        val kept = StringBuilder()
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            if (!isEmoji(cp)) kept.appendCodePoint(cp)
            i += Character.charCount(cp)
        }
        return if (kept.length == text.length) null else kept
    }

    private fun isEmoji(cp: Int) = Character.isSupplementaryCodePoint(cp) ||
        Character.getType(cp) == Character.OTHER_SYMBOL.toInt() || cp == 0xFE0F || cp == 0x200D
}

object Patterns {
    private val URL = Regex("https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]")

    /** The first http(s) link in [text], or "". */
    @JvmStatic
    fun analyzeWebUrl(text: String): String = URL.find(text)?.value ?: ""
}
