/*
 * Drives the narration screen opened from the launcher entry 旁白设置 under Robolectric: the AI mixing
 * tab, the recording tab with the microphone granted and then refused, and the voice player. Each
 * test works the real views through the helpers of Ui.kt. It uses waitUi wherever background
 * requests must finish, and settle where only posted main-looper work has to run. The mixing and
 * recording tests end by reading the fragment's getReqData, which holds the narration's URL,
 * duration and timed text.
 */
package com.briralia.handshop.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Config
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogAddCouponRemarkBinding
import com.briralia.handshop.databinding.ItemAsideInfoBinding
import com.briralia.handshop.databinding.LayoutSoundRecordBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class VoiceOverTest {
    /**
     * Finds the one child fragment of type T that the host holds; single() throws when there is
     * none or more than one, so a tab that is missing or added twice fails here.
     */
    private inline fun <reified T> tab(host: VideoScriptSettingsFragment): T =
        host.childFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun mixingANarrationGivesPlayDeleteAndTheTimingsTheServerRecognised() {
        val mix = tab<AIMixSoundFragment>(openEntry("旁白设置"))
        // The voice styles come from a background load, so the test waits until two are listed
        // before mixing.
        waitUi { mix.binding.rvVoiceStyles.adapter!!.itemCount == 2 }
        assertEquals("x1.0", mix.binding.tvRate.text.toString())
        mix.binding.etSubtitles.setText("欢迎光临本店。今天全场八折！")
        mix.binding.btnMix.performClick()
        // Mixing runs through background requests, hence the 15 s limit; the first play button
        // showing marks its end.
        waitUi(15_000) { mix.binding.btnPlay1.visibility == View.VISIBLE }
        assertEquals("重新合成", mix.binding.btnMix.text.toString())
        assertEquals(View.VISIBLE, mix.binding.btnDelete.visibility)
        val req = mix.getReqData()
        assertTrue(req.asideUrl, req.asideUrl!!.startsWith(Config.fileHost + "tts/"))
        assertEquals(4, req.asideDuration)
        assertEquals(11L, req.asideSpeakerId)
        // Each sentence of the subtitles becomes one timed entry: 0 ms for the first, 2100 ms for
        // the second.
        assertEquals(listOf(0L to "欢迎光临本店。", 2100L to "今天全场八折！"), req.asideTextObject!!.map { it.startTime to it.text })
        assertTrue(mix.binding.tvPlayTime.isShown)
        mix.binding.btnDelete.performClick()
        settle()
        dialogView().clickText("确认")
        waitUi { !mix.binding.btnPlay1.isShown }
        assertFalse(mix.binding.tvPlayTime.isShown)
        mix.setRate(0.7f) // a script saved at x0.7 opens at x0.7, and mixes at it
        assertEquals(0.7f, mix.getAsideRate(), 0.001f)
    }

    @Test
    fun aRecordingIsUploadedRecognisedListedAndEdited() {
        // Granted up front so the record button starts recording; the next test grants nothing and
        // covers the refusal.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val host = openEntry<VideoScriptSettingsFragment>("旁白设置")
        host.requireView().clickText("真人录音")
        val rec = tab<RecordSoundFragment>(host)
        rec.binding.btnRecordSound.performClick()
        settle()
        val dialog = dialogView().requireViewById<View>(R.id.btnStatus).binding<LayoutSoundRecordBinding>()
        dialog.btnStatus.performClick()
        waitUi { dialog.tvRecordStatus.text.toString() == "录音中，点击结束" }
        // The tag is compared with an Int, so this waits until the dialog has stored 1 there.
        waitUi { dialog.tvRecordTime.tag == 1 }
        dialog.btnStatus.performClick()
        assertEquals(View.VISIBLE, dialog.btnComplete.visibility)
        dialog.btnComplete.performClick()
        // Completing uploads and recognises the recording in the background, hence 15 s.
        waitUi(15_000) { rec.binding.btnPlaySoundRecord.visibility == View.VISIBLE }
        assertEquals(View.GONE, rec.binding.btnRecordSound.visibility)

        rec.binding.swShowSubtitles.isChecked = true
        settle()
        val line = rec.binding.rvAside.row<ItemAsideInfoBinding>(0)
        assertEquals("00.00 第1段录音（0s）", line.tvTitle.text.toString())
        line.root.performClick()
        settle()
        val edit = dialogView().requireViewById<View>(R.id.etRemark).binding<DialogAddCouponRemarkBinding>()
        edit.etRemark.setText("欢迎光临")
        edit.btnOk.performClick()
        settle()
        val req = rec.getReqData()
        assertTrue(req.asideUrl!!.startsWith(Config.fileHost))
        assertEquals("欢迎光临", req.asideTextObject!![0].text)
    }

    @Test
    fun recordingWithTheMicrophoneRefusedSaysSo() {
        val host = openEntry<VideoScriptSettingsFragment>("旁白设置")
        host.requireView().clickText("真人录音")
        val rec = tab<RecordSoundFragment>(host)
        rec.binding.btnRecordSound.performClick()
        settle()
        dialogView().requireViewById<View>(R.id.btnStatus).performClick()
        val act = rec.requireActivity()
        val asked = shadowOf(act).lastRequestedPermission
        // Robolectric does not answer a permission request by itself, so the refusal is fed back
        // with the request code the activity used.
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSharedPlayerPlaysOneSourceAtATime() {
        // Every data source reports 500 ms long with no preparation delay, so one second of looper
        // time plays a clip to its end.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val states = mutableListOf<Int>()
        val player = VoicePlayHelper.getInstance()
        player.startPlay("http://127.0.0.1/a.mp3") { states += it }
        assertTrue(player.isPlaying("http://127.0.0.1/a.mp3"))
        assertFalse(player.isPlaying("http://127.0.0.1/b.mp3"))
        settle(1000)
        assertEquals(listOf(1, 2), states)
        player.startPlay("http://127.0.0.1/b.mp3")
        // Starting b and then stopping leaves nothing playing, which isPlaying() with no URL
        // checks.
        player.stopPlay()
        assertFalse(player.isPlaying())
        player.destroy()
    }
}
