package com.briralia.handshop.composelib.ext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

/** A builder holding this text, styled with [style] when given. */
fun String.span(style: SpanStyle? = null): AnnotatedString.Builder = AnnotatedString.Builder().also {
    if (style == null) it.append(this) else it.withStyle(style) { append(this@span) }
}
