/*
 * Drives the follow-shoot template screens end to end under Robolectric and Compose. Each test has
 * a screen's start method record an intent, runs it with Pages.open, then polls with stepUntil or
 * waitText until the view or Compose tree shows the expected state. Results go back through
 * Pages.back, which hands the finished child's result to the screen that started it. Outcomes are
 * checked on screen and in the "douyin" records the Backend keeps. The launcher is built with each
 * test instance, and the @After hook tears down every screen that Pages opened.
 */
package com.briralia.handshop.douyin_followed

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextClearance
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.R
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.douyin_followed.entity.TemplateMusic
import com.briralia.handshop.douyin_followed.ui.plan.PlanDetail
import com.briralia.handshop.douyin_followed.ui.template.TemplateEditFra
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.fasterxml.jackson.databind.node.ObjectNode
import com.garbevik.composedemo.ui.follow.allmusic.AllMusicFra
import com.garbevik.composedemo.ui.follow.opus.OpusPreviewFra
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import com.briralia.handshop.view.video.EmptyControlVideo
import java.io.File
import java.net.URL

/** A tall screen, so that the plan's template rows show below its header. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1600dp")
class TemplateFlowTest {
    /**
     * This rule starts no activity of its own: it works on the Compose content of whatever
     * BasicAct Pages opens, and its mainClock is the clock that stepUntil advances one frame at a
     * time.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a fresh test instance for each test method, so each test gets its own launcher,
     * registered in Pages so that closeAll also destroys it.
     */
    private val main = Pages.launcher()

    /**
     * JUnit runs this after every test, even a failed one, so screens left open by an aborted flow
     * are still destroyed.
     */
    @After
    fun close() = Pages.closeAll()

    /**
     * Depth-first search that returns the first EditText. Unlike viewWithText it does not check
     * visibility, so it can also find a hidden field.
     */
    private fun editText(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /**
     * Read afresh on every call, so the count reflects writes the screens made since the last
     * read. Jackson's withArray yields an empty array rather than null when no records are stored
     * yet.
     */
    private fun records() = Backend.state("douyin").withArray("records").map { it as ObjectNode }

    @Test
    fun templateOfAPlanPlaysAndLeadsToOthersVideosAndTheEditor() {
        // start only leaves an intent on main; Pages.open then builds and runs that BasicAct,
        // which is why every start here is followed by an open.
        PlanDetail.start(main, 303)
        val detail = Pages.open(main)
        // The plan's template rows arrive with an asynchronous reply, so the text must show before
        // the click; clicking first would find no node.
        compose.waitText("进店第一眼")
        compose.onNodeWithText("进店第一眼").performClick()
        // The player is opened from the detail, and the detail is then destroyed so that text
        // lookups match nodes of the player alone, not of both hierarchies.
        val play = Pages.open(detail)
        Pages.close(detail)
        compose.waitText("模板小助手")
        compose.onNodeWithText("走进我们的小店，第一眼就爱上").assertExists()
        // Same recursive search as editText, but for the video player view.
        fun player(v: View): EmptyControlVideo? = v as? EmptyControlVideo ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { player(g.getChildAt(it)) } }
        // The player's url is read through java.net.URL, so this holds only when that URL serves a
        // file with content.
        assertTrue(URL(player(play.window.decorView)!!.url).readBytes().isNotEmpty()) // the demo plays from the file store
        compose.onNodeWithText("已使用39次").assertExists()
        // This screen is opened from the player, which stays alive because the next step, 去跟拍, is
        // tapped on the player's own tree.
        compose.onNodeWithText("看他人跟拍").performClick()
        Pages.open(play)
        compose.waitText("城东花店")
        compose.onNodeWithText("巷口咖啡").assertExists()

        compose.onNodeWithText("去跟拍").performClick()
        // The editor must carry plan 303, passed to PlanDetail.start, and template 201, which is
        // the id of the clicked row, as the editor test below also uses 201.
        val editor = Pages.open(play).fragment as TemplateEditFra
        assertEquals(303L, editor.viewModel.planId)
        assertEquals(201L, editor.viewModel.templateId)
    }

    @Test
    fun editorSendsVideoTitleCopyAndMusicToSynthesisAndPreviewsTheResult() {
        // The returned result stream is subscribed without a handler, because this test checks the
        // editor's effects, not its result.
        TemplateEditFra.start(main, null, null, null, 201).subscribe()
        val act = Pages.open(main)
        val fra = act.fragment as TemplateEditFra
        // The template data and its music load separately; waiting for both keeps the !! reads
        // below from failing.
        compose.stepUntil { fra.viewModel.data.value != null && fra.viewModel.musicValue.value != null }
        assertTrue(URL(fra.viewModel.musicValue.value!!.link).readBytes().isNotEmpty()) // the music plays from the file store

        // a video picked in the gallery: cover frame and file go up to the stand-in
        // the picker ignores taps within 600 ms of its last one, by a clock that starts anew in each test
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000L)
        // This tap opens the gallery picker, whose intent Pages.started drops because it is not a
        // BasicAct. The choice is therefore fed straight to the picker's result listener.
        fra.binding.tvUpload.performClick()
        // A 4096-byte file filled with the repeating pattern 0..255 gives the upload a file that
        // is not empty.
        val video = File(act.cacheDir, "shot.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // Robolectric's retriever returns no frame for a source unless one is registered; a 9×16
        // bitmap at time 0 gives the cover step a frame to read.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.path), 0, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888))
        // Passes the file to the listener, as the picker would after a gallery choice, with both
        // path and realPath pointing at the file.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = video.path; path = video.path }))
        compose.stepUntil { !fra.viewModel.uploadVideoUrl.value.isNullOrEmpty() }
        // The part of the URL after "/files/" is the key under which Backend.server keeps the
        // uploaded file.
        assertTrue(Backend.server.file(fra.viewModel.uploadVideoUrl.value!!.substringAfter("/files/")) != null)
        assertTrue(fra.viewModel.uploadVideoUrl.value!!.endsWith(".mp4")) // the video, not its cover frame

        // the title, picked from the template's titles
        compose.stepUntil { fra.binding.titleView.configList.isNotEmpty() && fra.binding.titleView.getViewByTag(fra.binding.titleView.configList[0].tag)!!.width > 0 }
        // The first title tag's view must be laid out, with a width above 0, before it takes the
        // tap that shows its edit controls.
        fra.binding.titleView.getViewByTag(fra.binding.titleView.configList[0].tag)!!.performClick()
        // 选择 starts the title picker. Its choice comes back only through Pages.back, after which
        // the editor fills its EditText, and the test waits for that text.
        fra.binding.titleView.viewWithText("选择")!!.performClick()
        val titles = Pages.open(act)
        compose.waitText("这家店藏不住了")
        compose.onNodeWithText("这家店藏不住了").performClick()
        compose.onNodeWithText("确定").performClick()
        Pages.back(titles)
        compose.stepUntil { editText(fra.binding.titleView)?.text.toString() == "这家店藏不住了" }
        fra.binding.titleView.viewWithText("完成")!!.performClick()
        // 换一换 then 返回 keeps the title
        fra.binding.titleView.getViewByTag(fra.binding.titleView.configList[0].tag)!!.performClick()
        // 换一换 shows a different title on each tap. Looping until the field differs makes the step
        // work whatever order the titles come in. 返回 must then restore the picked title, which the
        // synthesis record later confirms.
        while (editText(fra.binding.titleView)?.text.toString() == "这家店藏不住了") fra.binding.titleView.viewWithText("换一换")!!.performClick()
        fra.binding.titleView.viewWithText("返回")!!.performClick()

        // the copy text and the music, from their pickers
        fra.binding.btnSelectText.performClick()
        // The copy picker follows the same open, choose, confirm and back path as the title
        // picker.
        val copies = Pages.open(act)
        compose.waitText("好物都在这里，等你来打卡")
        compose.onNodeWithText("好物都在这里，等你来打卡").performClick()
        compose.onNodeWithText("确定").performClick()
        Pages.back(copies)
        fra.binding.btnSelectMusic.performClick()
        // In the music picker, 使用 confirms the choice. tvMusic shows the name only once Pages.back
        // has delivered the result to the editor.
        val music = Pages.open(act)
        compose.waitText("烟火人间")
        compose.onNodeWithText("烟火人间").performClick()
        compose.onNodeWithText("使用").performClick()
        Pages.back(music)
        compose.stepUntil { fra.binding.tvMusic.text.toString() == "烟火人间" }
        // 换一换 then 取消 keeps the copy text
        fra.binding.tvCopyWriting.performClick()
        // The copy dialog is a dialog fragment, so its views are found through requireView once
        // its dialog shows.
        compose.stepUntil { fra.editCopywritingDialog.dialog?.isShowing == true }
        val copyDialog = fra.editCopywritingDialog.requireView()
        // Taps random until the copy differs, so that the following 取消 is seen to undo a real
        // change.
        while (copyDialog.findViewById<EditText>(R.id.etCopywriting)!!.text.toString() == "好物都在这里，等你来打卡") copyDialog.findViewById<View>(R.id.btnCopyRandom)!!.performClick()
        copyDialog.findViewById<View>(R.id.btnCopyCancel)!!.performClick()
        assertEquals("好物都在这里，等你来打卡", fra.binding.tvCopyWriting.text.toString())

        fra.binding.btnConfirm.performClick()
        // Confirming first raises a dialog; its OK button is what sends the synthesis request.
        compose.stepUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogOk)!!.performClick()
        // Waits until the store holds five records; the last one is then read as this
        // submission's.
        compose.stepUntil { records().size == 5 }
        val rec = records().last()
        // The stored video value, passed through ImageProxy.makeHttpUrl, must equal the URL the
        // view model holds.
        assertEquals(fra.viewModel.uploadVideoUrl.value, com.briralia.handshop.utils.ImageProxy.makeHttpUrl(rec.path("uploadVideoUrl").asText()))
        assertEquals("这家店藏不住了", rec.path("titleStyle")[0].path("title").asText())
        assertEquals("这家店藏不住了", rec.path("videoTitle").asText())
        // A non-empty svg shows that the chosen title style's drawing was sent along with its
        // text.
        assertTrue(rec.path("titleStyle")[0].path("svg").asText().isNotEmpty())
        assertEquals("好物都在这里，等你来打卡", rec.path("copywritingContent").asText())
        // 403 is the id of 烟火人间, as the music picker test below also shows.
        assertEquals(403L, rec.path("musicId").asLong())

        // the preview follows the synthesis, then plays the result
        compose.stepUntil { Pages.started(act) }
        // The preview is started only after the synthesis reply, so the test waits for
        // Pages.started; opening earlier would fail its check.
        val preview = Pages.open(act).fragment as OpusPreviewFra
        compose.stepUntil { preview.binding.flContent.visibility == View.VISIBLE }
        // Content visible and loading gone means that the synthesised result loaded.
        assertEquals(View.GONE, preview.binding.flLoading.visibility)
    }

    @Test
    fun musicPickerSearchesFiltersByCategoryAndReturnsTheChoice() {
        // Set by the subscribe callback, which fires only once Pages.back delivers the picker's
        // result to main.
        var result: ActivityResultInfo? = null
        AllMusicFra.start(main, 201, null).subscribe { result = it }
        val act = Pages.open(main)
        compose.waitText("城市漫步")
        compose.onNode(hasSetTextAction()).performTextInput("城市")
        // The IME action runs the search. The list has narrowed once 轻快午后, which does not match
        // "城市", disappears.
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.stepUntil { compose.onAllNodesWithText("轻快午后").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("城市漫步").assertExists()
        // an emoji is refused: the field keeps its text
        compose.onNode(hasSetTextAction()).performTextInput("\uD83D\uDE00")
        // After the emoji input the field still shows only "城市", so the emoji was not taken.
        compose.onNode(hasText("城市")).assertExists()
        // Clearing the field and searching again brings the full list back, with 轻快午后 shown again.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitText("轻快午后")
        // the template's music only: none of the festive one
        compose.onAllNodesWithText("欢庆时刻").assertCountEquals(0)
        compose.onAllNodesWithText("节日").assertCountEquals(0)
        // The 温馨 category filter hides 轻快午后 but keeps 烟火人间, which is then chosen.
        compose.onNodeWithText("温馨").performClick()
        compose.stepUntil { compose.onAllNodesWithText("轻快午后").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("烟火人间").performClick()
        compose.onNodeWithText("已选").assertExists()
        compose.onNodeWithText("使用").performClick()
        Pages.back(act)
        // The picker returns its choice as a serializable TemplateMusic under the "data" extra.
        assertEquals(403L, (result!!.data!!.getSerializableExtra("data") as TemplateMusic).id)
    }

    @Test
    fun deletingTheOpusReturnsDelete() {
        var result: ActivityResultInfo? = null
        // This start reaches its screen only after some delay, so the test waits for Pages.started
        // before opening.
        OpusPreviewFra.start(main, 601).subscribe { result = it }
        compose.stepUntil { Pages.started(main) }
        val act = Pages.open(main)
        val fra = act.fragment as OpusPreviewFra
        compose.stepUntil { fra.binding.flContent.visibility == View.VISIBLE }
        fra.binding.imgDelete.performClick()
        compose.stepUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Deletion takes effect only after the confirm dialog's OK, after which the screen
        // finishes itself. Pages.back requires that finish.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDialogOk)!!.performClick()
        compose.stepUntil { act.isFinishing }
        Pages.back(act)
        assertTrue(result!!.data!!.getBooleanExtra("delete", false))
        // The deleted opus, id 601, must also be gone from the stored records, not only from the
        // screen.
        assertNull(records().firstOrNull { it.path("id").asLong() == 601L })
    }
}
