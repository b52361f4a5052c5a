package com.briralia.handshop

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * What the app shows, across every window (activities, dialogs, popups; the last shown last), for tests
 * that drive it: Compose nodes (merged tree) and Views found by their text.
 */
object Screens {
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun <T> View.collect(f: (View) -> List<T>): List<T> =
        f(this) + if (this is ViewGroup && this !is ViewRootForTest) (0 until childCount).flatMap { getChildAt(it).collect(f) } else emptyList()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Compose nodes, newest window last. */
    fun nodes(): List<SemanticsNode> =
        roots().flatMap { r -> r.collect { v -> if (v is ViewRootForTest) v.semanticsOwner.rootSemanticsNode.all() else emptyList() } }

    fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** Whether every one of [parts] is in some text shown. */
    fun shows(vararg parts: String): Boolean = texts().let { all -> parts.all { p -> all.any { it.contains(p) } } }

    /** Every text shown (Compose and Views), newest window last. */
    fun texts(): List<String> = roots().flatMap { r ->
        r.collect { v ->
            when (v) {
                is ViewRootForTest -> v.semanticsOwner.rootSemanticsNode.all().flatMap { it.texts() }
                is TextView -> listOf(v.text.toString())
                else -> emptyList()
            }
        }
    }

    /** The newest Compose node with [text] (or a text containing it). */
    fun node(text: String, exact: Boolean = true): SemanticsNode =
        nodes().lastOrNull { n -> n.texts().any { if (exact) it == text else it.contains(text) } } ?: error("no node \"$text\" in ${texts()}")

    fun click(text: String, exact: Boolean = true) = node(text, exact).let { n ->
        (generateSequence(n) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }?.action?.invoke()
            ?: error("\"$text\" is not clickable")).also { applied() }
    }

    /**
     * Hands state written outside a composition on to the screens: the global snapshot watcher that does
     * it on a device may have been started by a compose test rule's own dispatcher, gone since.
     */
    fun applied() = Snapshot.sendApplyNotifications()

    fun input(label: String, value: String) = node(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))

    /** The newest View showing [text]. */
    fun view(text: String): View = roots().flatMap { r -> r.collect { v -> listOfNotNull(v.takeIf { it is TextView && it.text.toString() == text }) } }
        .lastOrNull() ?: error("no view \"$text\" in ${texts()}")
}
