package com.briralia.handshop.modle.live

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/** A live room; [enableAppointment] 2 = viewers can book it. */
class LiveShopInfo(
    var id: Long = 0,
    var name: String = "",
    var img: String? = null,
    var status: Int? = null,
    var enableAppointment: Int? = null
) : JsonObject, Serializable {
    companion object {
        // live status: 1 not started, 2 live, 3 ended
        @JvmStatic
        fun liveWillStart(status: Int?) = status == 1

        @JvmStatic
        fun isLiveNow(status: Int?) = status == 2

        @JvmStatic
        fun isLiveClose(status: Int?) = status == 3
    }
}
