/*
 * Holds one plan record for serialization as a JsonObject. Every property is nullable and defaults
 * to null. Two helpers turn raw fields into display values: the send-times text and whether the
 * bottom button shows.
 */
package com.briralia.handshop.douyin_followed.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.briralia.handshop.modle.JsonObject
import org.json.JSONArray
import java.io.Serializable

data class PlanEntity (
    val coverUrl: String? = null,
    val dataShow: Int? = null,
    val exposureNum: Long? = null,
    val growFanNum: Long? = null,
    val id: Long? = null,
    @field:JsonProperty("isPay") val isPay: Int? = null,
    val price: Long? = null,
    val subTitle: String? = null,
    val title: String? = null,
    val usageNum: Long? = null,
    val agencySendTimes: String? = null,
    var whiteDto: TikTokDto? = null,
    val sendStatus: Int? = null,
    var planAuthDyAccountNum: Int? = null,
    var unAuthDyAccountNum: Int? = null,
    var dyTrusteeshipAccountDtos: List<TikTokListDto>? = null,
    var planAuthSendDyAccountNum: Int? = null,
    var planAuthSendTrusteeshipInvalidDyAccountNum: Int? = null,
): JsonObject, Serializable {
    // agencySendTimes holds a JSON array; its entries are joined with "、" and quotes stripped
    fun getAgencySendTimeFormat(): String{
        // A null or empty string skips parsing and yields "".
        return if (agencySendTimes?.isNotEmpty() == true) try {
            // join quotes each string entry, so ["09:00","12:00"] becomes "09:00"、"12:00" here.
            val rep = JSONArray(agencySendTimes).join("、")
            // With the quotes stripped, the example becomes 09:00、12:00.
            rep.replace("\"", "")
        } catch (e: Exception) {
            // Malformed JSON is printed and yields "".
            e.printStackTrace()
            ""
        }
        else ""
    }

    fun showBottomBtn(): Boolean{
        // A missing sendStatus counts as 0, so the button shows for null, 0 and 1 and hides from 2
        // upward.
        return (sendStatus ?: 0) < 2
    }
}
