package com.briralia.handshop

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import com.briralia.stubserver.StubServer
import com.fasterxml.jackson.databind.node.ObjectNode
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.ContinuationInterceptor

/** The backend stand-in for tests: [TestApp] starts it once per JVM and resets it to its seed data for each test. */
object Backend {
    val server: StubServer get() = StubServer.current ?: error("the stand-in server is not started")

    /** One area's state on the server (a key of stubs/data.json). */
    fun state(area: String): ObjectNode = server.state(area)

    /** Idles the main looper until [cond] holds while background (Rx io, OkHttp) work runs; fails after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(10)
        }
    }
}

/** The Application of every test (robolectric.properties): the app, on the stand-in server reset to its seed data. */
class TestApp : MApplication() {
    override fun onCreate() {
        val server = StubServer.start()
        server.reset()
        Config.baseUrl = server.url
        super.onCreate()
        AccountHelper.load()
        redispatchCompose()
        // FileProvider keeps the roots it resolved in a static cache, under an earlier test's data dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Robolectric empties the main looper between tests; a Compose dispatch an earlier test left posted
     * there is dropped while the dispatcher still counts it as scheduled, so nothing would recompose.
     */
    private fun redispatchCompose() {
        val d = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(d)
        if (field("scheduledTrampolineDispatch").getBoolean(d)) (field("handler").get(d) as Handler).post(callback as Runnable)
        if (field("scheduledFrameDispatch").getBoolean(d)) d.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }
}
