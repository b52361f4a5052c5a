/*
 * Lists materials by title, one line per DynamicInfo, under the title 素材中心.
 */
package com.briralia.handshop.fragment.dynamic

import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.fragment.PlainListFragment
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.dynamic.DynamicInfo
import com.briralia.handshop.utils.startWithSampleAct

/** "素材中心": the materials to post. */
class DynamicCenterTabFra : PlainListFragment<DynamicInfo>() {
    override fun setActivityTitle() = "素材中心"
    override fun source() = HttpApiService.api.getDynamicList()
    override fun line1(item: DynamicInfo) = item.title

    companion object {
        @JvmStatic
        fun startWithAutoConfigDiyInfo(act: FragmentActivity) = startWithSampleAct(DynamicCenterTabFra::class.java, act, "素材中心")
    }
}
