package com.briralia.handshop.fragment.account_record

import com.briralia.handshop.fragment.PlainListFragment
import com.briralia.handshop.http.HttpApiService
import com.fasterxml.jackson.databind.JsonNode

/** "员工账号使用记录": who used a staff account, what they did and when. */
class AccountRecordFragment : PlainListFragment<JsonNode>() {
    override fun source() = HttpApiService.api.getStaffAccountRecordList()
    override fun line1(item: JsonNode) = "${item.path("staffName").asText()}  ${item.path("action").asText()}"
    override fun line2(item: JsonNode) = item.path("time").asText()
}
