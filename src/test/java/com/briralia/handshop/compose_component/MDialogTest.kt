/*
 * Checks that MDialog opens from a BottomButton tap and closes when a tap lands outside its
 * content. A ComposeView set directly on a Robolectric activity shows the content, and the empty
 * compose rule finds its nodes. The outside tap is made by invoking the OnClick action of the last
 * clickable node in Screens.nodes().
 */
package com.briralia.handshop.compose_component

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Screens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class MDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dialogOpensAndAnOutsideTapClosesIt() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val open = mutableStateOf(false)
        var pressed = 0
        // The ComposeView is attached directly as the activity's content; the empty compose rule
        // then finds its nodes.
        act.setContentView(ComposeView(act).apply {
            setContent {
                Column {
                    BottomButton(title = "打开") { pressed++; open.value = true }
                    // The dialog is composed only while open holds true, and its dismiss request
                    // sets it back to false, so an outside tap removes it from the tree.
                    if (open.value) MDialog(onDismissRequest = { open.value = false }) { Text("我是个dialog") }
                }
            }
        })
        compose.onNodeWithText("打开").performClick()
        compose.onNodeWithText("我是个dialog").assertExists()
        // the tap lands on the dialog's full-window box, around the content
        Screens.nodes().last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        compose.onNodeWithText("我是个dialog").assertDoesNotExist()
        // pressed stays 1, which shows the outside tap closed the dialog without reaching the
        // button beneath it.
        assertEquals(1, pressed)
    }
}
