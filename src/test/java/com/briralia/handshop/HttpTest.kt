package com.briralia.handshop

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.dialog.LoadingDialog
import com.briralia.handshop.helper.FileUploadHelper
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.Data
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.lifecycleRequest
import com.fasterxml.jackson.databind.JsonNode
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AndroidJUnit4::class)
class HttpTest {
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun uploadedFileIsServedAtItsUrl() {
        val file = File(act.cacheDir, "cover.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        var paths: List<String>? = null
        FileUploadHelper.startUploadFileList(act, listOf(file.path)).lifecycleNor(act.lifecycle)
            .subscribe(object : BaseObserver<List<String>>(act, "上传中...", 1, true) {
                override fun fire(value: List<String>?) { paths = value }
            })
        // The dialog is already showing when subscribe returns, before any reply, and it is gone
        // once the upload's paths arrive.
        assertTrue((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)
        Backend.waitFor { paths != null }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val url = ImageProxy.makeHttpUrl(paths!!.single())
        // Fetching the URL built from the returned path with the app's own client shows that the
        // server stored exactly the bytes written.
        val served = HttpApiService.client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(file.readBytes(), served)
    }

    @Test
    fun errorReplyReachesTheErrorPath() {
        // With the stored user removed, the server answers as logged out, so the personal-info
        // call fails with 401.
        Backend.state("account").remove("user")
        var succeeded = false
        var error: Pair<Int, String?>? = null
        HttpApiService.api.getPersonalInfo().lifecycleRequest(act.lifecycle)
            .subscribe(object : BaseObserver<Data<JsonNode>>(act, true, true) {
                override fun fire(value: Data<JsonNode>) { succeeded = true }
                // Super still runs, so the base error handling still happens after the pair is
                // recorded; the toast checked below comes from it.
                override fun onError(code: Int, msg: String?) { error = code to msg; super.onError(code, msg) }
            })
        Backend.waitFor { error != null }
        assertEquals(401 to "未登录", error)
        assertFalse(succeeded)
        assertEquals("未登录", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
