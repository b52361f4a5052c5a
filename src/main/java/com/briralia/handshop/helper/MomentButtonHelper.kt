/*
 * Two routes to the button's eight-argument update: the extension passes null for the focus and
 * press border colours; the object form takes the button first and lets Kotlin callers omit the
 * last five colours, which default to null.
 */
package com.briralia.handshop.helper

import com.briralia.handshop.view.CustomBgButton

/** Restyles a [CustomBgButton]; null arguments keep the current value (see [CustomBgButton.update]). */
fun CustomBgButton.update(bgColor: Int?, textColor: Int?, borderWidth: Int?, borderColor: Int?, startColor: Int?, endColor: Int?) =
    update(bgColor, textColor, borderWidth, borderColor, startColor, endColor, null, null)

object MomentButtonHelper {
    fun update(
        btn: CustomBgButton,
        bgColor: Int?,
        textColor: Int?,
        borderWidth: Int?,
        borderColor: Int? = null,
        startColor: Int? = null,
        endColor: Int? = null,
        borderColorFocus: Int? = null,
        borderColorPress: Int? = null,
    ) = btn.update(bgColor, textColor, borderWidth, borderColor, startColor, endColor, borderColorFocus, borderColorPress)
}
