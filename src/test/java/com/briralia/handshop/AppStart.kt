package com.briralia.handshop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.activity.YCMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

/**
 * The app's start, run on the Android host here (README): launches YCMainActivity, or opens the tab or
 * entry named by -Dopen=..., then prints the text on the screen and saves target/screen.png.
 */
@RunWith(AndroidJUnit4::class)
class AppStart {
    @Test
    fun start() {
        val open = System.getProperty("open").orEmpty()
        var top: Activity? = null
        ActivityScenario.launch(YCMainActivity::class.java).onActivity { act ->
            YCMainActivity.tabs.indexOfFirst { it.name == open }.takeIf { it >= 0 }?.let { act.selectTab(it) }
            YCMainActivity.entries.firstOrNull { it.name == open }?.open?.invoke(act)
            top = act
        }
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            // Robolectric records a started screen without opening it: open it as Android would
            if (shadowOf(top).peekNextStartedActivity() != null) top = openStarted(top!!).activity
        }
        val root = top!!.window.decorView
        println("== stand-in server: ${Config.baseUrl}")
        println("== screen: ${top!!.javaClass.simpleName}${if (open.isEmpty()) "" else " ($open)"}")
        texts(root).forEach { println(it) }
        val png = File("target/screen.png")
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // legacy graphics cannot draw every Compose painter (a vector's cache bitmap); the PNG then stays blank
        runCatching { root.draw(Canvas(bmp)) }.onFailure { println("== not drawn: $it") }
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== saved ${png.absolutePath}")
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewRootForTest -> composeTexts(v.semanticsOwner.unmergedRootSemanticsNode)
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() } +
            n.children.flatMap { composeTexts(it) }
}
