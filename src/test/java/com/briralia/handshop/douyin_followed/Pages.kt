package com.briralia.handshop.douyin_followed

import android.app.Activity
import android.content.Intent
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onAllNodesWithText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Robolectric records the activities a screen starts without running them: [open] runs the one [parent]
 * started last, and [back] hands a finished screen's result to the screen that started it.
 */
object Pages {
    private val requests = HashMap<Activity, Pair<Activity, Intent>>()
    private val controllers = LinkedHashMap<Activity, ActivityController<out Activity>>()

    /** The launcher, closed with the rest by [closeAll]. */
    fun launcher(): YCMainActivity = Robolectric.buildActivity(YCMainActivity::class.java).setup().also { controllers[it.get()] = it }.get()

    /** Whether [parent] has started a screen in BasicAct (others, e.g. the gallery picker's, are dropped). */
    fun started(parent: Activity): Boolean {
        val shadow = shadowOf(parent)
        while (shadow.peekNextStartedActivity()?.component?.className.let { it != null && it != BasicAct::class.java.name }) shadow.nextStartedActivity
        return shadow.peekNextStartedActivity() != null
    }

    fun open(parent: Activity): BasicAct {
        check(started(parent)) { "${parent.javaClass.simpleName} started nothing" }
        val intent = shadowOf(parent).nextStartedActivity
        val controller = Robolectric.buildActivity(BasicAct::class.java, intent).setup()
        return controller.get().also { requests[it] = parent to intent; controllers[it] = controller }
    }

    /** Destroys a screen opened here, so that only the screens on top of it show (and its windows go). */
    fun close(act: Activity) {
        controllers.remove(act)?.pause()?.stop()?.destroy()
    }

    /** Destroys every screen still open, so that no window is left to the next test. */
    fun closeAll() {
        controllers.keys.reversed().forEach { close(it) }
        requests.clear()
    }

    fun back(child: Activity) {
        val (parent, intent) = requests.remove(child) ?: error("not opened through Pages.open")
        check(child.isFinishing) { "${child.javaClass.simpleName} did not close" }
        shadowOf(parent).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        close(child)
    }
}

/** The visible TextView in this view's tree that shows [text]. */
fun android.view.View.viewWithText(text: String): android.view.View? = when {
    visibility != android.view.View.VISIBLE -> null
    this is android.widget.TextView && this.text.toString() == text -> this
    this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).viewWithText(text) }
    else -> null
}

/**
 * Lets background replies (Rx io, OkHttp) reach the main looper and steps the Compose clock a frame at a
 * time until [cond] holds.
 */
fun androidx.compose.ui.test.junit4.ComposeTestRule.stepUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) {
            "condition not met within $timeoutMs ms; shown: " + runCatching {
                onAllNodes(androidx.compose.ui.test.hasText("", substring = true)).fetchSemanticsNodes()
                    .flatMap { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } }
            }.getOrNull()
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        mainClock.advanceTimeByFrame()
        Thread.sleep(5)
    }
}

/** [stepUntil] the text shows. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.waitText(text: String) = stepUntil { shown(text) }

fun androidx.compose.ui.test.junit4.ComposeTestRule.shown(text: String) =
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
