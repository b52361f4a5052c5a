package com.briralia.handshop.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briralia.handshop.modle.live.LiveShopInfo

/** The live room a screen shows, shared by its fragments (activity-scoped). */
class LiveVM : ViewModel() {
    val liveHelper = MutableLiveData<LiveHelper?>()

    class LiveHelper(val liveId: Long?, val liveShopInfo: LiveShopInfo?)
}
