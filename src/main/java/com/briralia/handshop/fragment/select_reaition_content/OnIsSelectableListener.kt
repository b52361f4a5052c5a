package com.briralia.handshop.fragment.select_reaition_content

import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/** Asked before an item is ticked; the item is ticked only when it emits true. */
interface OnIsSelectableListener {
    fun onSelect(activity: FragmentActivity, contentType: Int, pageFrom: Int, selectItem: Any): Observable<Boolean>
}
