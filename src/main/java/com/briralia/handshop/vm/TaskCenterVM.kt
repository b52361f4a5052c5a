package com.briralia.handshop.vm

import androidx.lifecycle.ViewModel
import com.briralia.handshop.vm.liveData.LiveDataProperty

/** The staff task centre: which stat blocks show (gold, integral). */
class TaskCenterVM : ViewModel() {
    val goldTabShow = LiveDataProperty(false)
    val integralTabShow = LiveDataProperty(false)
}
