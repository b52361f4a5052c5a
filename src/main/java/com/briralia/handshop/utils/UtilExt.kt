package com.briralia.handshop.utils

import android.content.res.Resources
import android.view.View
import com.fasterxml.jackson.databind.JsonNode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Callers use several forms of one helper (extension, top-level, property and its getter); the
// forms that would share a JVM method carry a @JvmName.

/** `cond.judge(a, b)`: a when true, else b. */
fun <T> Boolean.judge(t: T, f: T): T = if (this) t else f

@JvmName("judgeOf")
fun <T> judge(cond: Boolean, t: T, f: T): T = if (cond) t else f

/** Shows the view (and runs [block]) when [show], otherwise hides it (GONE). */
fun View.visible(show: Boolean, block: (() -> Unit)? = null) {
    visibility = show.visible
    if (show) block?.invoke()
}

val Boolean.visible: Int get() = if (this) View.VISIBLE else View.GONE

@JvmName("visibleOf")
fun Boolean.getVisible(): Int = visible

fun showToast(msg: String?) = ViewUtils.showToast(msg)

@JvmName("showToastExt")
fun String.showToast() = ViewUtils.showToast(this)

fun Float.dip2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Formats epoch milliseconds. */
fun Long.timeFormat(pattern: String = "yyyy-MM-dd HH:mm"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

val Any.jackJson: String get() = JacksonUtil.getJsonData(this)

@JvmName("jackJsonOf")
fun Any?.getJackJson(): String? = this?.let { JacksonUtil.getJsonData(it) }

val JsonNode?.jsonObject: JSONObject get() = JSONObject(if (this != null && isObject) toString() else "{}")

@JvmName("jsonObjectOf")
fun getJsonObject(node: JsonNode?): JSONObject = node.jsonObject
