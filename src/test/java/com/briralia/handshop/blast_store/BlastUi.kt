package com.briralia.handshop.blast_store

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.snapshots.Snapshot
import com.briralia.handshop.Started
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.openStarted
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Finds and taps what the windows show (Compose semantics and plain views), for the blast-store tests. */
object BlastUi {
    private val opened = ArrayList<ActivityController<out Activity>>()

    /** The launcher, closed with the rest by [closeAll]. */
    fun launcher(): YCMainActivity = start(YCMainActivity::class.java).get()

    fun <T : Activity> start(cls: Class<T>): ActivityController<T> = Robolectric.buildActivity(cls).setup().also { opened += it }

    /** Opens the screen [caller] starts (once its replies have come), closed with the rest by [closeAll]. */
    fun open(caller: Activity): Started {
        waitUntil { shadowOf(caller).peekNextStartedActivity() != null }
        return openStarted(caller).also { opened += it.controller }
    }

    /** Opens the launcher's entry [name] and the screen it starts. */
    fun entry(name: String): Started {
        val main = launcher()
        YCMainActivity.entries.first { it.name == name }.open(main)
        return open(main)
    }

    /** Destroys every screen opened here, newest first, so that none is left to the next test. */
    fun closeAll() = opened.reversed().forEach { close(it) }

    fun close(c: ActivityController<out Activity>) {
        if (opened.remove(c)) c.pause().stop().destroy()
        idle()
    }

    /** The root view of every window: activities, dialogs, popups. */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews

    private fun <T> View.collect(pick: (View) -> T?): List<T> = listOfNotNull(pick(this)) +
        if (this is ViewGroup && visibility == View.VISIBLE) (0 until childCount).flatMap { getChildAt(it).collect(pick) } else emptyList()

    private fun SemanticsNode.tree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.tree() }

    fun nodes(): List<SemanticsNode> = windows().flatMap { w ->
        w.collect { (it as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode }.flatMap { it.tree() }
    }

    val SemanticsNode.text: String
        get() = (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString("") { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString("")

    private fun textViews(): List<TextView> = windows().flatMap { w -> w.collect { it as? TextView } }.filter { it.isShown }

    /** Every text on screen. */
    fun texts(): List<String> = nodes().map { it.text }.filter { it.isNotEmpty() } + textViews().map { it.text.toString() }

    fun has(text: String) = texts().any { text in it }

    /** The node showing exactly [text], else the first one whose text contains it. */
    fun node(text: String): SemanticsNode = nodes().let { all -> all.firstOrNull { it.text == text } ?: all.firstOrNull { text in it.text } }
        ?: error("no \"$text\" in ${texts()}")

    private fun SemanticsNode.clickable(): SemanticsNode {
        var n: SemanticsNode? = this
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n ?: error("\"$text\" is not clickable")
    }

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the compose node or view showing [text]. */
    fun click(text: String) {
        idle()
        val view = textViews().firstOrNull { it.text.toString() == text }
        if (view != null && nodes().none { text in it.text }) {
            view.performClick()
            idle()
        } else node(text).clickable().click()
    }

    /**
     * Taps the first clickable after the one holding [text] among its siblings ([skip] more), such as the
     * delete icon or the tick drawn after a grid cell.
     */
    fun clickNextTo(text: String, skip: Int = 0) {
        idle()
        val cell = node(text).clickable()
        val siblings = cell.parent!!.children
        siblings.drop(siblings.indexOfFirst { it.id == cell.id } + 1).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[skip].click()
    }

    /** Ticks the box in the row of the node showing [text]. */
    fun tick(text: String) {
        idle()
        node(text).parent!!.children.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
    }

    /** Taps the first node after the one showing [text] (among its siblings) that shows [button]. */
    fun clickSibling(text: String, button: String) {
        idle()
        val n = node(text)
        val siblings = n.parent!!.children
        siblings.drop(siblings.indexOfFirst { it.id == n.id } + 1).first { c -> c.tree().any { button in it.text } }
            .tree().first { button in it.text }.clickable().click()
    }

    /** Taps the [index]th clickable icon whose description is empty (icons the screens leave unnamed). */
    fun clickBlankIcon(index: Int = 0) {
        nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.config.getOrNull(SemanticsActions.OnClick) != null }[index].click()
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        var n: SemanticsNode? = node(label)
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        n!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /**
     * Runs what is due on the main thread, with the clock moved on so that frames are drawn, and lays out
     * the compose roots (Robolectric runs no layout passes of its own after the first).
     */
    fun idle(ms: Long = 50) {
        repeat(2) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 2))
            windows().flatMap { w -> w.collect { it as? ViewRootForTest } }.forEach { it.measureAndLayoutForTest() }
        }
    }

    /** Idles until [cond] holds while background work runs; fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle(20)
            if (cond()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms; on screen: ${texts()}" }
            Thread.sleep(10)
        }
    }
}

/**
 * An activity opened for a result, which it hands back by the starter's own request code (Robolectric
 * matches returned results to requests by intent, and the screens here all start the same host activity).
 */
class OpenedForResult(private val caller: Activity) {
    private val requestCode = shadowOf(caller).let { s -> BlastUi.waitUntil { s.peekNextStartedActivity() != null }; s.nextStartedActivityForResult.requestCode }
    val started = BlastUi.open(caller)
    val activity: Activity get() = started.activity

    fun returnResult() {
        val shadow = shadowOf(activity)
        shadowOf(caller).callOnActivityResult(requestCode, shadow.resultCode, shadow.resultIntent)
        BlastUi.close(started.controller)
    }
}
