package com.briralia.handshop.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/** A composable placed inline in a [SpannableText], in a box of [width] x [height]. */
class MInlineTextContent(
    val width: TextUnit = 1.em,
    val height: TextUnit = 1.em,
    val indicator: @Composable (String) -> Unit
)

/**
 * One line of text built from Strings and [MInlineTextContent]s in order. The parts come in one of
 * [text], [textList] or [inlineTextContent] (callers use all three names), the size in [fontSize]
 * or [textSize].
 */
@Composable
fun SpannableText(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified,
    text: List<Any> = emptyList(),
    textList: List<Any> = emptyList(),
    inlineTextContent: List<Any> = emptyList()
) {
    val parts = text.ifEmpty { textList.ifEmpty { inlineTextContent } }
    val inline = HashMap<String, InlineTextContent>()
    val annotated = buildAnnotatedString {
        parts.forEachIndexed { i, part ->
            when (part) {
                is MInlineTextContent -> {
                    val id = "inline$i"
                    inline[id] = InlineTextContent(
                        Placeholder(part.width, part.height, PlaceholderVerticalAlign.Center), part.indicator
                    )
                    appendInlineContent(id)
                }
                else -> append(part.toString())
            }
        }
    }
    Text(
        annotated, modifier, color = color,
        fontSize = if (fontSize != TextUnit.Unspecified) fontSize else textSize,
        inlineContent = inline
    )
}

/** Texts (String) and icons (drawable id, Int) in a row, in list order. */
@Composable
fun IconText(modifier: Modifier = Modifier, color: Color, fontSize: TextUnit, list: List<Any>) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        list.forEach {
            if (it is Int) Image(painterResource(it), null) else Text(it.toString(), color = color, fontSize = fontSize)
        }
    }
}
