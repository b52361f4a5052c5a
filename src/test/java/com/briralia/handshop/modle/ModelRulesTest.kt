/*
 * Plain JUnit checks, with no Android runner, of rules kept by model classes. They cover how a
 * selection's content type picks its handler and DTO, and how a staff ranking names its type and
 * scales its amount. They also check that album videos stay equal whatever their upload fields.
 */
package com.briralia.handshop.modle

import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.modle.dynamic.OnlineProductInfo
import com.briralia.handshop.modle.home.StaffRanking
import com.briralia.handshop.modle.live.LiveShopInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelRulesTest {
    @Test
    fun selectionMapsEachTypeToItsDto() {
        val goods = SelectContentInfo.create(1, OnlineProductInfo(11, "牛轧糖", "c.png"))
        val page = SelectContentInfo.create(5, DiyPageInfo("x7", "活动页"))
        val seen = mutableListOf<String>()
        goods.whenContentType(onGoods = { seen += it.name }, onElse = { seen += "else" })
        // Type 2 with a product still goes to onElse, so dispatch follows the type number and not
        // the content's class.
        SelectContentInfo.create(2, OnlineProductInfo()).whenContentType(onGoods = { seen += "goods" }, onElse = { seen += "else" })
        assertEquals(listOf("牛轧糖", "else"), seen)
        assertEquals(listOf(11L, "c.png" to "牛轧糖"), listOf(goods.getId(), goods.getImgAndTitle()))
        // A type-5 selection has no id, yet it still holds a selectContent whose own id reads 0.
        assertEquals(listOf<Any?>(null, 0L, "活动页"), listOf(page.getId(), SelectContentInfo.getId(page.selectContent!!), SelectContentInfo.getTitle(page.xcxDiyPagesDto!!)))
        assertEquals("直播间", SelectContentInfo.getTitle(LiveShopInfo(3, "直播间")))
    }

    @Test
    fun rankingNamesItsTypeAndShowsAmountsInYuan() {
        val r = StaffRanking().apply { rankingType = 10; number = 12350 }
        // A number of 12350 reads as 123.5, so the amount is divided by 100.
        assertEquals(listOf("业绩数", true, "123.5"), listOf(r.rankingTypeName(), r.isPrice(), r.priceValue.toString()))
        assertEquals("", StaffRanking().apply { rankingType = 9 }.rankingTypeName())
    }

    @Test
    fun anAlbumItemIsOneHashedEntryWhateverItsUploadState() {
        val item = VideoData(id = 7, localFile = true, videoUrl = "/sdcard/a.mp4")
        val uploaded = item.copy(uploadStatus = 2, uploadSuccess = true, videoUrl = "http://h/a.mp4")
        // The copy differs in upload status, success flag and URL yet is equal with the same hash,
        // so the set keeps one entry and the map finds it.
        assertEquals(1, hashSetOf(item, uploaded).size)
        assertEquals("up", hashMapOf(item to "up")[uploaded])
    }
}
