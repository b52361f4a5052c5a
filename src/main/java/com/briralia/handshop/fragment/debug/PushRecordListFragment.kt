/*
 * Shows push records as two-line rows read from JSON fields.
 */
package com.briralia.handshop.fragment.debug

import com.briralia.handshop.fragment.PlainListFragment
import com.briralia.handshop.http.HttpApiService
import com.fasterxml.jackson.databind.JsonNode

/** "提送记录": the pushes sent, newest first. */
class PushRecordListFragment : PlainListFragment<JsonNode>() {
    override fun setActivityTitle() = "提送记录"
    override fun source() = HttpApiService.api.getPushRecordList()
    override fun line1(item: JsonNode) = item.path("title").asText()
    /**
     * Example: a count of 12 gives "…  送达12人"; a missing field reads as "" or 0.
     */
    override fun line2(item: JsonNode) = "${item.path("pushTime").asText()}  送达${item.path("count").asInt()}人"
}
