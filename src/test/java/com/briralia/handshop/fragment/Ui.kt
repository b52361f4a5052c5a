package com.briralia.handshop.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.openStarted
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the main looper for [ms] of its clock: posted work, layout passes, animations. */
fun settle(ms: Long = 100) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** Lets the main looper's clock run until [cond] holds while background (Rx io, OkHttp) work goes on. */
fun waitUi(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        settle(20)
        if (cond()) return
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        Thread.sleep(5)
    }
}

/** Opens the launcher's entry [name] and returns the fragment of the screen it opened. */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment> openEntry(name: String): F {
    val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
    YCMainActivity.entries.first { it.name == name }.open(main)
    waitUi { shadowOf(main).peekNextStartedActivity() != null }
    return (openStarted(main).activity as BasicAct).fragment as F
}

fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun View.withText(text: String): View = find { it is TextView && it.text.toString() == text } ?: error("no view shows \"$text\"")

fun View.find(test: (View) -> Boolean): View? {
    if (test(this)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(test)?.let { return it }
    return null
}

fun View.clickText(text: String) {
    withText(text).performClick()
    settle()
}

/** The content of the dialog shown last. */
fun dialogView(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

fun <B : ViewDataBinding> View.binding(): B = DataBindingUtil.findBinding(this)!!

fun <B : ViewDataBinding> RecyclerView.row(position: Int): B =
    DataBindingUtil.getBinding(findViewHolderForAdapterPosition(position)!!.itemView)!!

val Activity.contentView: View get() = requireViewById<View>(android.R.id.content)
