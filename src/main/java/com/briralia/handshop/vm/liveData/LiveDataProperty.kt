package com.briralia.handshop.vm.liveData

import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KProperty

/** A MutableLiveData that also serves as a property delegate (`var x by liveDataProperty`). */
class LiveDataProperty<T>(value: T) : MutableLiveData<T>(value) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = value
    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T?) {
        value = newValue
    }
}
