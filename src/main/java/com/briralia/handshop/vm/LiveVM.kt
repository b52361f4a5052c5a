package com.briralia.handshop.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briralia.handshop.modle.live.LiveShopInfo

/** The live room that an activity's screens share; the activity that shows the room sets [liveHelper]. */
class LiveVM : ViewModel() {
    val liveHelper = MutableLiveData<LiveHelper?>()

    class LiveHelper(val liveId: Long?, val liveShopInfo: LiveShopInfo?)
}
