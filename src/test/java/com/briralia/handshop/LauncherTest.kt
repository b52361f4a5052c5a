/*
 * Launches the main activity and switches to the tab whose name is ENTRIES. It then checks that
 * the ListView put in flTabContent shows the names of YCMainActivity.entries, in the same order.
 */
package com.briralia.handshop

import android.widget.ListView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.activity.YCMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LauncherTest {
    @Test
    fun launcherStartsAndListsItsEntries() {
        ActivityScenario.launch(YCMainActivity::class.java).onActivity { act ->
            act.selectTab(YCMainActivity.tabs.indexOfFirst { it.name == YCMainActivity.ENTRIES })
            val list = act.supportFragmentManager.findFragmentById(R.id.flTabContent)!!.requireView() as ListView
            // The adapter's items are compared with the entry names, so each list item must be the
            // name string itself.
            assertEquals(YCMainActivity.entries.map { it.name }, (0 until list.count).map { list.getItemAtPosition(it) })
        }
    }
}
