package com.briralia.handshop.composelib.ext.annotatedString

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/** Appends what [other] holds, styles included; returns this builder for chaining. */
fun AnnotatedString.Builder.append(other: AnnotatedString.Builder): AnnotatedString.Builder =
    apply { append(other.toAnnotatedString()) }

/** Appends [text] in [style]. */
fun AnnotatedString.Builder.withStyle(text: String, style: SpanStyle) {
    val start = length
    append(text)
    addStyle(style, start, length)
}
