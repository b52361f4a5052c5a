package com.briralia.handshop.modle.Res

import com.briralia.handshop.modle.JsonObject

/** The mini program's last audit: when, its id, the status and why it failed. */
class AuditStatusData : JsonObject {
    var checkStatus: Int = 0
    var auditTime: Long? = null
    var auditId: String? = null
    var status: Int = 0
    var failReason: String = ""
}
