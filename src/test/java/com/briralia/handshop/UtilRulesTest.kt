/*
 * Pins down the model and utility helpers the screens format values with, each test a table of
 * inputs and expected outputs. Amounts are Long cents shown as yuan, flags are ints where 2 means
 * yes, and times are formatted in the default time zone. The JacksonUtil reads return null for
 * empty or malformed input rather than throwing.
 */
package com.briralia.handshop

import com.briralia.handshop.modle.AsideTextInfo
import com.briralia.handshop.modle.StaffPromoteResp
import com.briralia.handshop.modle.autoIndent
import com.briralia.handshop.modle.formatPrice
import com.briralia.handshop.modle.formatPriceTwoDecimal
import com.briralia.handshop.modle.formatPriceWithSymbol
import com.briralia.handshop.modle.formatTenThousand
import com.briralia.handshop.modle.getIntValue
import com.briralia.handshop.modle.intValue
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.modle.toLongCent
import com.briralia.handshop.modle.toYuan
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.TimeUtil
import com.briralia.handshop.utils.timeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone

/** Rules the screens rest on: money in cents, the 1/2 flags, time texts, lenient JSON. */
class UtilRulesTest {
    @Test
    fun amountsAreCentsShownAsYuan() {
        // Trailing zeros are dropped: 1250 cents is 12.50 yuan, shown as 12.5, while 1200 is 12
        // and null shows as 0.
        assertEquals("12.5", 1250L.formatPrice())
        assertEquals("12", 1200L.formatPrice())
        assertEquals("0", (null as Long?).formatPrice())
        assertEquals("12.50", 1250L.formatPriceTwoDecimal())
        assertEquals("¥0.05", 5L.formatPriceWithSymbol())
        // toYuan of null gives an empty text where formatPrice gives 0.
        assertEquals("", (null as Long?).toYuan())
        assertEquals(1250L, "12.5".toLongCent())
        // Unparseable text falls back to 0 cents, or to the default passed in, which is null for
        // the empty string here.
        assertEquals(0L, "abc".toLongCent())
        assertNull("".toLongCent(null))
        assertEquals("88", "88".toLongCent().toYuan())
        // Below ten thousand the number stays as it is; 12345 is 1.2345 ten-thousands, shown with
        // one decimal as 1.2万.
        assertEquals("9999", 9999L.formatTenThousand("万"))
        assertEquals("1.2万", 12345L.formatTenThousand("万"))
        // 30000 is a whole 3万, shown with no decimal.
        assertEquals("3万", 30000.autoIndent())
    }

    @Test
    fun flagsAreTwoForYes() {
        // 2 reads as yes in all three forms, while 1, 0 and null read as no.
        assertTrue(2.isTrue() && (2 as Int?).isTrue && isTrue(2))
        assertFalse(1.isTrue() || (null as Int?).isTrue || isTrue(0))
        // The reverse mapping gives 2 for true and 1 for false, so a Boolean survives the round
        // trip.
        assertEquals(2, true.intValue)
        assertEquals(1, false.getIntValue())
        assertTrue(true.intValue.isTrue && !false.intValue.isTrue)
    }

    @Test
    fun timeTexts() {
        // Seconds become mm:ss with the minutes not wrapped into hours: 65 s is 01:05 and 3725 s
        // is 62 min 5 s.
        assertEquals("01:05", TimeUtil.getVideoTime(65))
        assertEquals("62:05", TimeUtil.getVideoTime(3725))
        assertEquals("", TimeUtil.formatTime("yyyy-MM-dd HH:mm", null))
        val zone = TimeZone.getDefault()
        try {
            // timeFormat uses the default zone, so GMT+8 is set for a fixed expected text and the
            // old zone is restored in finally.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
            assertEquals("2023-02-14 10:55", 1676343330780L.timeFormat())
            assertEquals("00:07", 7000L.timeFormat("mm:ss"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun jsonIsReadLeniently() {
        assertNull(JacksonUtil.readCollectionValue("", ArrayList::class.java, AsideTextInfo::class.java))
        assertNull(JacksonUtil.readValue("not json", StaffPromoteResp::class.java))
        // An unknown key such as extra is ignored rather than failing the read, and tiktokCount is
        // read into a Long.
        val resp = JacksonUtil.readValue("""{"isShowTiktok":2,"tiktokCount":3,"extra":1}""", StaffPromoteResp::class.java)!!
        assertTrue(resp.isShowTiktok.isTrue)
        assertEquals(3L, resp.tiktokCount as Any)
        @Suppress("UNCHECKED_CAST")
        val list = JacksonUtil.readCollectionValue(
            JacksonUtil.getJsonData(listOf(AsideTextInfo(1500, "hi"))), ArrayList::class.java, AsideTextInfo::class.java
        ) as List<AsideTextInfo>
        assertEquals("hi", list[0].text)
        // AsideTextInfo's first constructor argument lands in startTime as a Long.
        assertEquals(1500L, list[0].startTime)
    }
}
