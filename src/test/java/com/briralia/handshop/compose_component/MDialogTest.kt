package com.briralia.handshop.compose_component

import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class MDialogTest {
    @Test
    fun dialogOpensAndAnOutsideTapClosesIt() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val open = mutableStateOf(false)
        var pressed = 0
        act.setContentView(ComposeView(act).apply {
            setContent {
                Column {
                    BottomButton(title = "打开") { pressed++; open.value = true }
                    if (open.value) MDialog(onDismissRequest = { open.value = false }) { Text("我是个dialog") }
                }
            }
        })
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idle()
        Screens.click("打开")
        idle()
        assertTrue(Screens.shows("我是个dialog"))
        // the tap lands on the dialog's full-window box, around the content
        Screens.nodes().last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertFalse(Screens.shows("我是个dialog"))
        assertEquals(1, pressed)
    }
}
