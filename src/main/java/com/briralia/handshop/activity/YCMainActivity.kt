/*
 * Builds a bottom tab bar from the static tabs list and shows one tab's fragment at a time below
 * it. One tab lists the static entries, and each entry opens its screen through that screen's own
 * starter, given the host activity. selectTab keeps the tab colours and the shown fragment in
 * step, using the same number to index both tabViews and tabs.
 */
package com.briralia.handshop.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.view.AddStoreVideoPartFragment
import com.briralia.handshop.blast_store.view.BlastStoreEntries
import com.briralia.handshop.blast_store.view.BlastStoreNavFra
import com.briralia.handshop.onekeylogin.OneKeyLoginFra
import com.briralia.handshop.share.ShareDouyin

/** The launcher: the app's top screens as bottom tabs, and a list of entries for the screens nothing else opens. */
class YCMainActivity : AppCompatActivity() {
    /**
     * create runs on every selection, so each tap makes a fresh fragment and a tab's earlier state
     * is not kept.
     */
    class Tab(val name: String, val create: () -> Fragment)
    class Entry(val name: String, val open: (FragmentActivity) -> Unit)

    /**
     * Filled in the order of tabs, so position i here is tab i.
     */
    private val tabViews = mutableListOf<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_main)
        val bar = findViewById<LinearLayout>(R.id.tabBar)!!
        /**
         * Width 0 with weight 1 splits the bar equally, so the four tabs take a quarter each.
         */
        tabs.forEachIndexed { i, tab ->
            tabViews += TextView(this).apply {
                text = tab.name
                gravity = Gravity.CENTER
                setOnClickListener { selectTab(i) }
                bar.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        /**
         * After a recreation the fragment manager restores the shown fragment itself, so the first
         * tab is placed here only on first creation.
         */
        if (savedInstanceState == null) selectTab(0)
        ShareDouyin.init(lifecycle, this)
    }

    /**
     * An index outside tabs throws. For selectTab(3), the fourth view takes the theme colour, the
     * others turn grey, and an EntryListFragment tagged "tab3" replaces whatever filled the
     * container.
     */
    fun selectTab(index: Int) {
        tabViews.forEachIndexed { i, v ->
            v.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.theme_button_color else R.color.grey_555555))
        }
        // commitNow applies the swap before returning.
        supportFragmentManager.beginTransaction().replace(R.id.flTabContent, tabs[index].create(), "tab$index").commitNow()
    }

    /** Lists [entries]; a tap opens the screen through its own start method. */
    class EntryListFragment : Fragment() {
        /**
         * The class is nested, not inner, takes no constructor arguments and reads entries from
         * the companion, so the fragment manager can recreate it.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ListView(requireContext()).apply {
                adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, entries.map { it.name })
                // position indexes entries directly because the adapter's names were mapped from
                // entries in the same order.
                setOnItemClickListener { _, _, position, _ -> entries[position].open(requireActivity()) }
            }
    }

    companion object {
        const val ENTRIES = "全部入口"

        /**
         * The order fixes the indices selectTab uses; index 0 is shown first.
         */
        val tabs: List<Tab> = listOf(
            Tab("我要推广") { com.briralia.handshop.fragment.StaffPromoteFra() },
            Tab("红包请达人") { com.briralia.handshop.module.red_envelope_inviter.view.home.RedEnvelopeInviterHomeFra() },
            Tab("测试界面入口") { com.briralia.handshop.fragment.debug.AAATestFragment() },
            Tab(ENTRIES) { EntryListFragment() },
        )

        /**
         * Each open lambda gets the activity the list belongs to, taken by requireActivity.
         */
        val entries: List<Entry> = listOf(
            Entry("发布任务") { com.briralia.handshop.fragment.ReleaseTaskFragment.start(it) },
            Entry("旁白设置") { com.briralia.handshop.fragment.VideoScriptSettingsFragment.start(it) },
            Entry("小程序管理") {
                com.briralia.handshop.utils.startWithSampleAct(com.briralia.handshop.fragment.WechatAppManagerFragment::class.java, it, "小程序管理")
            },
            Entry("员工课程") { com.briralia.handshop.business_school.staff_course.StaffCourseListFra.start(it) },
            Entry("直播预约") { com.briralia.handshop.reserve.live.LiveRoomFra.start(it, 501L) },
            Entry("关联员工") { com.briralia.handshop.reserve.staff.AssociateStaffWebFra.start(it) },
            Entry("任务中心") { com.briralia.handshop.task.StaffTaskCenterFra.start(it) },
            Entry("任务白名单") { com.briralia.handshop.task.WhiteListFra.start(it) },
            Entry("任务激励") { com.briralia.handshop.task.TaskExcitationListFra.start(it) },
            Entry("预约类型（单选下拉）") { com.briralia.handshop.reserve.helper.ReserveTypeSelector.show(it) },
            Entry("发布商品（配送方式）") { act -> NewGoodsReleaseAct.start(act) },
            Entry("一键登录") { act -> OneKeyLoginFra.start(act) },
            Entry("相册素材") { act -> AddStoreVideoPartFragment.start(act, 1L, "相册详情").subscribe() },
            Entry("爆店码设置") { act -> BlastStoreNavFra.startResult(act, Screen.BlastStoreCodeSettingScreen).subscribe() },
            Entry("作品详情") { act -> BlastStoreEntries.workDetail(act) },
            Entry("创意预览") { act -> BlastStoreEntries.creativePreview(act) },
            Entry("作品分享到抖音") { act -> BlastStoreEntries.shareToDouyin(act) },
            Entry("模板跟拍") { act -> com.briralia.handshop.douyin_followed.DouyinFollowedFra.start(act) },
        )
    }
}
