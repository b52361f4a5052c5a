package com.briralia.handshop.fragment

import com.briralia.handshop.modle.VideoScriptInfo
import io.reactivex.Observable

/** A narration tab of VideoScriptSettingsFragment: checks what was set and hands it over. */
interface ScriptTab {
    fun checkArs(): Observable<VideoScriptInfo>
    fun getReqData(): VideoScriptInfo
}
