package com.briralia.handshop.blast_store

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import org.junit.After
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.briralia.handshop.utils.TimeUtil
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import android.os.SystemClock
import com.luck.picture.lib.utils.DoubleUtils
import android.graphics.Bitmap
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** The store album: upload queue, delete, head-office picker. */
@RunWith(AndroidJUnit4::class)
class AlbumTest {
    /** The upload queue lives as long as the process: start each test with none running. */
    @Before
    fun noUploads() {
        AddStoreVideoPartVM.uploadThread.uploadTasks.clear()
        AddStoreVideoPartVM.uploadThread.callBacks.clear()
    }

    @After
    fun close() = BlastUi.closeAll()

    private fun albumVideos() = Backend.state("blast")["materials"].filter { it["photoId"].asLong() == 1L && it["materialType"].asInt() == 1 }

    private fun openAlbum(): FragmentActivity {
        val main = BlastUi.start(YCMainActivity::class.java)
        YCMainActivity.entries.first { it.name == "相册素材" }.open(main.get())
        val album = BlastUi.open(main.get()).activity as FragmentActivity
        // the launcher behind goes, so that only the album's own nodes show (and count)
        BlastUi.close(main)
        BlastUi.waitUntil { BlastUi.has(TimeUtil.getVideoTime(20)) }
        return album
    }

    /** Video files the picker hands over; each has a first frame for its cover. */
    private fun videoFiles(act: FragmentActivity, vararg seconds: Int) =
        seconds.map { s -> File(act.cacheDir, "pick$s.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }); withFrame() } to s }

    private fun File.withFrame() =
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))

    private fun media(files: List<Pair<File, Int>>) = ArrayList(files.map { (f, s) ->
        LocalMedia().apply { path = f.path; realPath = f.path; duration = s * 1000L; mimeType = "video/mp4" }
    })

    /** The picker ignores a tap within 600 ms of its last one (by the clock, which each test starts anew). */
    private fun pickerReady() {
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, SystemClock.elapsedRealtime() - 1000)
    }

    /** Off Wi-Fi the screen asks first. */
    private fun confirmMobileData() {
        if (BlastUi.has("继续上传")) BlastUi.click("继续上传")
    }

    /** Picks [files] through 添加视频 → 手动上传 and confirms the upload. */
    private fun pick(files: List<Pair<File, Int>>) {
        pickerReady()
        BlastUi.click("添加视频")
        BlastUi.click("手动上传")
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(media(files))
        BlastUi.idle()
        confirmMobileData()
    }

    @Test
    fun pickedVideosUploadInTheBackgroundAndShowInTheGrid() {
        val album = openAlbum()
        val files = videoFiles(album, 7, 9)
        // The stand-in answers nothing while the test holds it, so the banner's first state can be seen.
        synchronized(Backend.server) {
            pick(files)
            BlastUi.waitUntil { BlastUi.has("上传中0/2") }
        }
        BlastUi.waitUntil { ShadowToast.getTextOfLatestToast() == "已完成上传" && !BlastUi.has("上传中") && BlastUi.has(TimeUtil.getVideoTime(9)) }
        assertTrue(BlastUi.has(TimeUtil.getVideoTime(7)))
        val added = albumVideos().filter { it["sourceType"].asInt() == 2 && it["duration"].asInt() in listOf(7, 9) }
        assertEquals(2, added.size)
        added.forEach { assertNotNull(Backend.server.file(it["videoUrl"].asText().substringAfter("/files/"))) }
    }

    @Test
    fun cancellingAnUploadClearsTheBanner() {
        val album = openAlbum()
        synchronized(Backend.server) {
            pick(videoFiles(album, 7, 9))
            BlastUi.waitUntil { BlastUi.has("上传中0/2") }
            BlastUi.click("取消上传")
            BlastUi.click("确认")
            BlastUi.waitUntil { !BlastUi.has("上传中") }
        }
    }

    @Test
    fun aFailedUploadIsKeptAndRetried() {
        val album = openAlbum()
        val files = videoFiles(album, 5)
        // The second video cannot be read: no cover frame, so its upload fails.
        val missing = File(album.cacheDir, "gone.mp4")
        pick(listOf(files[0], missing to 6))
        BlastUi.waitUntil { ShadowToast.getTextOfLatestToast() == "网络连接失败，部分上传失败，请查看已有视频" && !BlastUi.has("上传中") }
        var left: List<VideoData>? = null
        BlastUi.waitUntil { left = AddStoreVideoPartVM.uploadThread.getUnCompleteUpladTask(mutableListOf(1L))[1L]; left != null }
        assertTrue(left!!.any { it.videoUrl == missing.path && it.uploadStatus != 2 })
        // The file is back: "重新上传" uploads what is left.
        missing.writeBytes(ByteArray(100))
        missing.withFrame()
        AddStoreVideoPartVM.showUncompleteUpladTaskDialog(album, mapOf(1L to left!!))
        BlastUi.click("重新上传")
        BlastUi.waitUntil { albumVideos().any { it["duration"].asInt() == 6 } }
        BlastUi.waitUntil { ShadowToast.getTextOfLatestToast() == "已完成上传" }
        assertTrue(AddStoreVideoPartVM.uploadThread.getUnCompleteUpladTask(mutableListOf(1L)).isEmpty())
    }

    @Test
    fun deletingAVideoRemovesItFromTheGridAndTheServer() {
        val album = openAlbum()
        BlastUi.clickNextTo(TimeUtil.getVideoTime(20))
        // Video 12 was used by a work: the confirmation says so.
        BlastUi.waitUntil { BlastUi.has("该视频关联了脚本生成作品了，确认删除？") }
        BlastUi.click("确认")
        BlastUi.waitUntil { albumVideos().none { it["id"].asLong() == 12L } && !BlastUi.has(TimeUtil.getVideoTime(20)) }
        BlastUi.waitUntil { shadowOf(album).resultIntent?.hasExtra("RESULT_DATA") == true }
        assertTrue(BlastUi.has(TimeUtil.getVideoTime(15)))
    }

    /** Grid cells each hold one (play) button; the screens behind add a fixed few. */
    private fun buttons() = BlastUi.nodes().count { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

    @Test
    fun withTheImageSwitchOnTheAlbumHasVideoAndImageTabs() {
        Backend.state("blast").put("picSwitch", 2)
        val album = openAlbum()
        BlastUi.waitUntil { BlastUi.has("视频(2)") && BlastUi.has("图片(1)") }
        val withVideos = buttons()
        BlastUi.click("图片(1)")
        // The album's one image (13) in place of its two videos.
        BlastUi.waitUntil { BlastUi.has("添加图片") && buttons() == withVideos - 1 }
        assertFalse(BlastUi.has(TimeUtil.getVideoTime(20)))

        // Two picked images, the first unreadable: the other is saved, and its count goes back to the caller.
        val shelf = File(album.cacheDir, "shelf.jpg").apply { writeBytes(ByteArray(64)) }
        pickerReady()
        BlastUi.click("添加图片")
        BlastUi.click("手动上传")
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(listOf(File(album.cacheDir, "gone.jpg"), shelf).map { f ->
            LocalMedia().apply { path = f.path; realPath = f.path; mimeType = "image/jpeg" }
        }))
        BlastUi.waitUntil { shadowOf(album).resultIntent?.getIntExtra("count", 0) == 1 }
        assertEquals(2, Backend.state("blast")["materials"].count { it["photoId"].asLong() == 1L && it["materialType"].asInt() == 2 })
    }

    /** Opens the head-office grid from the album, lets [choose] tick, confirms and hands the results back. */
    private fun addFromHeadOffice(album: FragmentActivity, choose: () -> Unit) {
        BlastUi.click("添加视频")
        BlastUi.click("从总部库添加")
        val banks = OpenedForResult(album)
        BlastUi.waitUntil { BlastUi.has("总部素材库") }
        BlastUi.click("总部素材库")
        val hq = OpenedForResult(banks.activity)
        BlastUi.waitUntil { BlastUi.has(TimeUtil.getVideoTime(50)) }
        choose()
        BlastUi.click("确定")
        BlastUi.waitUntil { hq.activity.isFinishing }
        hq.returnResult()
        BlastUi.waitUntil { banks.activity.isFinishing }
        banks.returnResult()
    }

    private fun fromHeadOffice() = albumVideos().filter { it["sourceType"].asInt() == 1 }.map { it["sourceId"].asLong() }.sorted()

    @Test
    fun twoHeadOfficeItemsAreAddedToTheAlbum() {
        val album = openAlbum()
        addFromHeadOffice(album) {
            BlastUi.clickNextTo(TimeUtil.getVideoTime(30))
            BlastUi.clickNextTo(TimeUtil.getVideoTime(40))
            assertTrue(BlastUi.has("已选2个"))
        }
        BlastUi.waitUntil { albumVideos().size == 4 }
        assertEquals(listOf(21L, 22L), fromHeadOffice())
        BlastUi.waitUntil { BlastUi.has(TimeUtil.getVideoTime(40)) && BlastUi.has(TimeUtil.getVideoTime(30)) }
        assertFalse(BlastUi.has(TimeUtil.getVideoTime(50)))
    }

    @Test
    fun selectAllLessOneUntickedAddsTheRest() {
        val album = openAlbum()
        addFromHeadOffice(album) {
            BlastUi.tick("全选")
            BlastUi.clickNextTo(TimeUtil.getVideoTime(30))
            assertTrue(BlastUi.has("已选2个"))
        }
        BlastUi.waitUntil { albumVideos().size == 4 }
        assertEquals(listOf(22L, 23L), fromHeadOffice())
    }
}
