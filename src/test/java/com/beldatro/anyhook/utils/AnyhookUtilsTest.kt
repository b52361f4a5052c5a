/*
 * Checks the String extensions that look up a named class's members from part of a name. It also
 * checks ThreadUtils.isMain, which runs its block only on the main thread.
 */
package com.beldatro.anyhook.utils

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.concurrent.thread

@RunWith(AndroidJUnit4::class)
class AnyhookUtilsTest {
    @Test
    fun findsMembersByNameAndRunsOnlyOnMain() {
        val cls = "com.briralia.handshop.modle.home.StaffRanking"
        // A loose lookup matches on part of the name, so "TypeName" finds rankingTypeName and
        // "rank" finds rankingType. Strict mode needs the whole name, so it finds nothing.
        assertEquals("rankingTypeName", cls.method("TypeName")!!.name)
        assertNull(cls.method("TypeName", isStrictMode = true))
        assertEquals("rankingType", cls.field("rank")!!.name)
        assertEquals(Looper.getMainLooper(), ThreadUtils.isMain { Looper.myLooper() })
        var off: Any? = "unset"
        // Off the main thread the block is not run and isMain returns null, so off goes from its
        // marker to null.
        thread { off = ThreadUtils.isMain { "ran" } }.join()
        assertNull(off)
    }
}
