/*
 * Builds three task screens from untyped JsonNode responses. Each fragment requests its data in
 * initView through request().lifecycleNor(lifecycle) and fills its binding in the success
 * callback, showing lists as plain text rows through addLines. The centre screen also puts the
 * gold and integral visibility flags into its TaskCenterVM. It builds one pager page per server
 * tab and titles the sliding tab bar from the same tabs list.
 */
package com.briralia.handshop.task

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import com.briralia.fdtx.base.BaseDBFragment
import com.briralia.handshop.R
import com.briralia.handshop.databinding.FraStaffTaskCenterBinding
import com.briralia.handshop.databinding.FraWhiteListBinding
import com.briralia.handshop.databinding.FragTaskExcitationListBinding
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.toYuan
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.startCommon
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.vm.TaskCenterVM
import com.fasterxml.jackson.databind.JsonNode

/** One text row per line, in a vertical LinearLayout. */
private fun ViewGroup.addLines(lines: List<String>) {
    // Each call adds a new column to the group, so calling it twice stacks the rows twice; the row
    // padding is in raw pixels.
    addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        lines.forEach { line -> addView(TextView(context).apply { text = line; setPadding(30, 20, 30, 20) }) }
    })
}

/** The staff task centre: gold / integral / cash stats (gold and integral as TaskCenterVM says), task tabs. */
class StaffTaskCenterFra : BaseDBFragment<FraStaffTaskCenterBinding>() {
    override fun layoutId() = R.layout.fra_staff_task_center

    override fun initView() {
        // Scoped to this fragment, so the flags live only as long as this screen.
        val vm = ViewModelProvider(this)[TaskCenterVM::class.java]
        binding.taskVM = vm
        binding.includeTitleLayout.txtTitle.text = "任务中心"
        binding.includeTitleLayout.btnBack.setOnClickListener { requireActivity().finish() }
        HttpApiService.api.getStaffTaskCenter().request().lifecycleNor(lifecycle).subscribe { center ->
            vm.goldTabShow.value = center.path("goldShow").asBoolean()
            vm.integralTabShow.value = center.path("integralShow").asBoolean()
            binding.tvGold.text = center.path("gold").asText()
            binding.tvIntegral.text = center.path("integral").asText()
            binding.tvCash.text = center.path("cash").asLong().toYuan()
            binding.tvDesc.text = center.path("tip").asText()
            // A missing "tabs" key gives an empty list, so the pager has no pages.
            val tabs = center.path("tabs").toList()
            binding.vpContent.adapter = object : PagerAdapter() {
                override fun getCount() = tabs.size
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                override fun isViewFromObject(view: View, obj: Any) = view === obj
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val page = LinearLayout(container.context)
                    // Each tab's "tasks" array becomes one row per entry; a page is rebuilt from
                    // the JSON whenever the pager instantiates it again.
                    page.addLines(tabs[position].path("tasks").map { it.asText() })
                    container.addView(page)
                    return page
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
            }
            // Titles come from the same tabs list in the same order, so tab i names page i.
            binding.slidingTabLayout.setViewPager(binding.vpContent, tabs.map { it.path("name").asText() })
        }
    }

    companion object {
        @JvmStatic
        fun start(act: FragmentActivity) = startCommon(StaffTaskCenterFra::class.java, act)
    }
}

/** The white list: the staff allowed to take tasks. */
class WhiteListFra : BaseDBFragment<FraWhiteListBinding>() {
    override fun layoutId() = R.layout.fra_white_list

    override fun initView() {
        HttpApiService.api.getTaskWhiteList().request().lifecycleNor(lifecycle).subscribe { list ->
            binding.layoutTabContent.addLines(list.map { "${it.path("name").asText()}  ${it.path("phone").asText()}" })
        }
    }

    companion object {
        @JvmStatic
        fun start(act: FragmentActivity) = startWithSampleAct(WhiteListFra::class.java, act, "任务白名单")
    }
}

/** A product's task incentives: the product, then one row per incentive. */
class TaskExcitationListFra : BaseDBFragment<FragTaskExcitationListBinding>() {
    override fun layoutId() = R.layout.frag_task_excitation_list

    override fun initView() {
        binding.includeTitleLayout.txtTitle.text = "任务激励"
        binding.includeTitleLayout.btnBack.setOnClickListener { requireActivity().finish() }
        HttpApiService.api.getTaskExcitationList().request().lifecycleNor(lifecycle).subscribe { data: JsonNode ->
            ImageProxy.load(data.path("productIcon").asText(), binding.ivProductIcon, R.drawable.default_image)
            binding.tvProductName.text = data.path("productName").asText()
            binding.tvProductDesc.text = data.path("productDesc").asText()
            // Each incentive row shows its title and its reward, converted by toYuan, followed by
            // 元.
            binding.layoutContent.addLines(data.path("list").map { "${it.path("title").asText()}  奖励${it.path("reward").asLong().toYuan()}元" })
        }
    }

    companion object {
        @JvmStatic
        fun start(act: FragmentActivity) = startCommon(TaskExcitationListFra::class.java, act)
    }
}
