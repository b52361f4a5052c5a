package com.briralia.handshop.blast_store

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.blast_store.view.staff_promote.BlastStoreListDialog
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.openStarted
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ZDebugTest {
    @Test
    fun hq() {
        ShadowLog.stream = System.out
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        YCMainActivity.entries.first { it.name == "相册素材" }.open(main)
        val album = openStarted(main).activity as FragmentActivity
        BlastUi.waitUntil { BlastUi.has("00:20") }
        BlastUi.click("添加视频")
        BlastUi.click("从总部库添加")
        val banks = openStarted(album)
        println("DBG bank intent ${banks.intent} ${banks.intent.extras?.keySet()}")
        BlastUi.waitUntil { BlastUi.has("总部素材库") }
        BlastUi.click("总部素材库")
        val hq = openStarted(banks.activity)
        BlastUi.waitUntil { BlastUi.has("00:50") }
        BlastUi.clickNextTo("00:30")
        BlastUi.clickNextTo("00:40")
        BlastUi.click("确定")
        BlastUi.waitUntil { hq.activity.isFinishing }
        println("DBG cache ${AddStoreVideoPartVM.headVideoPartCacheList?.map { it.sourceId }} hqres=${shadowOf(hq.activity).resultCode}")
        hq.returnResult()
        BlastUi.waitUntil { banks.activity.isFinishing }
        println("DBG bankres=${shadowOf(banks.activity).resultCode} ${shadowOf(banks.activity).resultIntent?.extras?.keySet()}")
        banks.returnResult()
        repeat(30) { BlastUi.idle(100); Thread.sleep(30) }
        println("DBG mats ${Backend.state("blast")["materials"]} toast=${ShadowToast.getTextOfLatestToast()}")
    }

    @Test
    fun zqr() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        BlastStoreListDialog.start(act, BlastStoreListDialog.Type.ScanCode)
        BlastUi.waitUntil { BlastUi.has("示例门店") && BlastUi.has("二号门店") }
        BlastUi.clickSibling("二号门店", "选择")
        repeat(10) { BlastUi.idle(100); Thread.sleep(30) }
        println("DBG qr ${BlastUi.texts()} toast=${ShadowToast.getTextOfLatestToast()}")
    }
}
