/*
 * Builds a staff task on one screen and submits it. Sub-tasks live in taskAdapter and are created
 * or edited in a bottom dialog fed by the target catalogue of their type. The dialog reports a
 * finished sub-task through a PublishSubject; the reward total, release button, score rows and
 * score button are then refreshed in that order. Score rows come from the targets the sub-tasks
 * use, and end rewards are rank tiers whose start ranks follow from the tiers before them. release
 * copies the three lists into a StaffTaskInfo and sends it.
 */
package com.briralia.handshop.fragment

import android.app.AlertDialog
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.briralia.fdtx.base.BaseVM
import com.briralia.fdtx.base.BaseVMDBFragment
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.databinding.LayoutCreateTaskBinding
import com.briralia.handshop.ext.buildSimpleDialog
import com.briralia.handshop.fragment.select_reaition_content.OnIsSelectableListener
import com.briralia.handshop.fragment.select_reaition_content.RelationContentSelector
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.SelectContentInfo
import com.briralia.handshop.modle.getIntValue
import com.briralia.handshop.modle.toYuan
import com.briralia.handshop.task.StaffTaskInfo
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.isCustomType
import com.briralia.handshop.task.task_target.model.RewardInfo
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.utils.visible
import com.qmuiteam.qmui.kotlin.onClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * "发布任务": a staff task made of sub-tasks (each with its targets, set in the target dialog), the
 * ranking scores of their targets, the end-of-task rank rewards, and the submit.
 */
class ReleaseTaskFragment : BaseVMDBFragment<BaseVM, LayoutCreateTaskBinding>() {
    /** The contents other sub-tasks already promote (SelectContentInfo). */
    val taskContentList = ArrayList<Any>()
    /**
     * Lazy because the adapter takes this fragment. Its data is the only store of sub-tasks, read
     * through taskList.
     */
    private val taskAdapter by lazy { TaskInfoAdapter(this) }
    /**
     * A live view of the adapter's rows, not a copy.
     */
    val taskList: List<SubTaskInfo> get() = taskAdapter.data
    /**
     * removeInvalidSettingScoreTargets rebuilds these rows, and a row whose target name no
     * sub-task uses is dropped along with its score.
     */
    private val scoreAdapter = RankingScoreSettingAdapter()
    private val rewardAdapter by lazy { RewardInfoAdapter(this) }

    override fun layoutId() = R.layout.layout_create_task

    override fun initView() {
        super.initView()
        binding.rvTaskList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTaskList.adapter = taskAdapter
        binding.rvRankingScore.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRankingScore.adapter = scoreAdapter
        binding.rvEndReward.layoutManager = LinearLayoutManager(requireContext())
        binding.rvEndReward.adapter = rewardAdapter
        // One "+name" button per type, in TASK_TYPES order; each opens the dialog for a new
        // sub-task of that type.
        TASK_TYPES.forEach { type ->
            binding.layoutTaskTypes.addView(TextView(requireContext()).apply {
                text = "+${getTaskName(type)}"
                setPadding(24, 16, 24, 16)
                onClick { createOrEditSubTask(type) }
            })
        }
        binding.tvRankingScoreTitle.onClick(EditRankingScoreClick(binding))
        binding.btnEditRankingScoreSetting.onClick { editRankingScores() }
        binding.btnAddEndReward.onClick {
            // Adds a blank tier. updateEndRewardAddBtn then hides the add button once there are
            // five tiers and recomputes the total.
            rewardAdapter.addData(RewardInfo())
            updateEndRewardAddBtn()
        }
        binding.btnRelease.onClick { release() }
        // Brings the totals and buttons in line with the empty lists before any input.
        updateTargetReward()
        updateTaskBtnStatus()
        updateRankingScoreSettingBtn()
        updateEndRewardAddBtn()
        updateEndTaskReward()
    }

    /**
     * Any type not listed falls back to the plain label 任务.
     */
    fun getTaskName(type: Int): String = when (type) {
        TaskTarget.TARGETTYPE_PROMOTE -> "推广任务"
        TaskTarget.TARGETTYPE_INVITE -> "邀请任务"
        TaskTarget.TARGETTYPE_CUSTOMER_FOLLOW -> "客户跟进任务"
        TaskTarget.TARGETTYPE_RELEASE_MOMENT -> "发布素材任务"
        TaskTarget.TARGETTYPE_TICTOK_VIDEO -> "抖音跟拍任务"
        TaskTarget.TARGETTYPE_BDYL -> "爆店引流任务"
        else -> "任务"
    }

    /**
     * The (contentType, id) key that marks a content as taken; two contents clash only when both
     * parts are equal.
     */
    fun getContentPair(content: SelectContentInfo?): Pair<Int?, Long?> = Pair(content?.contentType, content?.getId())

    /** Opens the target dialog for a new sub-task of [type], or for [subTaskInfo] to edit it. */
    fun createOrEditSubTask(type: Int, subTaskInfo: SubTaskInfo? = null) {
        // The catalogue is fetched each time the dialog opens. If the fetch fails, only a toast
        // appears and no dialog opens.
        HttpApiService.api.getTaskTargetList(type).request().lifecycleNor(lifecycle).subscribe({ catalogue ->
            taskContentList.clear()
            // Rebuilt from the sub-tasks as they are now, so the content picker sees which
            // contents are taken.
            taskList.mapNotNullTo(taskContentList) { it.content }
            // The dialog gets a new SubTaskInfo. Its fields take the same objects as the edited
            // one, except targetList, whose items are cloned.
            val result = SubTaskInfo().apply {
                this.type = type
                subTaskInfo?.let {
                    title = it.title
                    content = it.content
                    buzIdList = it.buzIdList
                    buzType = it.buzType
                    buzActivityType = it.buzActivityType
                    buzMomentType = it.buzMomentType
                    quotaStyle = it.quotaStyle
                    enableLadder = it.enableLadder
                    targetList = it.targetList?.mapTo(ArrayList()) { t -> t.clone() }
                }
            }
            // Each emission is a finished sub-task. A new one is appended; for an edit the emitted
            // object is not stored, and the list is only redrawn.
            val publishSubject = PublishSubject.create<SubTaskInfo>()
            publishSubject.subscribe { info ->
                if (subTaskInfo == null) taskAdapter.addData(info) else taskAdapter.notifyDataSetChanged()
                updateTargetReward()
                updateTaskBtnStatus()
                // Runs before updateRankingScoreSettingBtn, because that call sets visibility from
                // the rows rebuilt here.
                removeInvalidSettingScoreTargets()
                updateRankingScoreSettingBtn()
            }
            // TaskDialogInit receives a copy of the catalogue and a new empty list. The dialog
            // opens at the bottom of the screen.
            buildSimpleDialog(
                R.layout.dialog_task_target_settings, requireContext(),
                TaskDialogInit(this, type, subTaskInfo, result, ArrayList(catalogue), publishSubject, ArrayList())
            ).setGravity(Gravity.BOTTOM).show(requireActivity())
        }, { showToast(it.message) })
    }

    /** Fills the dialog's target rows from the type's catalogue, with the saved sub-targets where they apply. */
    fun checkTargetItems(
        binding: DialogTaskTargetSettingsBinding,
        targetList: ArrayList<TaskTarget>,
        result: SubTaskInfo,
        isCheckedDefault: Boolean
    ) {
        // Saved sub-targets are restored when isCheckedDefault is set or the sub-task is not of
        // custom type; otherwise each row starts with one blank sub-target.
        val restore = isCheckedDefault || !result.isCustomType()
        // Each row, and each blank sub-target, takes the ladder switch's state as an int through
        // getIntValue.
        val ladder = binding.switchMultiTarget.isChecked.getIntValue()
        val list = targetList.mapTo(ArrayList()) { target ->
            val saved = if (restore) result.targetList?.find { it.name == target.name } else null
            target.clone().apply {
                enableLadder = ladder
                // Saved sub-targets are cloned, so edits in the rows do not write into
                // result.targetList's sub-target objects.
                subTargets = saved?.subTargets?.map { it.clone() }?.toMutableList()
                    ?: arrayListOf(TaskTarget().apply { enableLadder = ladder })
            }
        }
        (binding.rvTaskTargetSttings.adapter as TargetDetailAdapter).setNewData(list)
    }

    /** Picks the content of a promote sub-task; contents other sub-tasks use cannot be picked. */
    fun selectContent(
        binding: DialogTaskTargetSettingsBinding,
        info: SubTaskInfo,
        targetList: ArrayList<TaskTarget>,
        selectList: List<Any>
    ) {
        // An entry that is not a SelectContentInfo becomes (null, null). Such a pair never
        // matches, because contentType is a non-null Int.
        val used = selectList.map { getContentPair(it as? SelectContentInfo) }
        // Offers content types 1 to 5. The selectable check runs for each picked item.
        RelationContentSelector.from(requireActivity())
            .choose(intArrayOf(1, 2, 3, 4, 5))
            .setSelectMode(1)
            .setOnIsSelectableListener(object : OnIsSelectableListener {
                override fun onSelect(activity: FragmentActivity, contentType: Int, pageFrom: Int, selectItem: Any): Observable<Boolean> {
                    // Example: if another sub-task uses type 3 with id 42, picking type 3 id 42 is
                    // refused with a toast, while type 4 id 42 is allowed.
                    val free = used.none { it.first == contentType && it.second == SelectContentInfo.getId(selectItem) }
                    if (!free) showToast("该内容已被其他任务选择")
                    return Observable.just(free)
                }
            }, true)
            .startSelectForSelectContentInfo()
            .lifecycleNor(lifecycle)
            .subscribe { list ->
                val content = list.firstOrNull() ?: return@subscribe
                // Only the first picked content is used. It sets the sub-task's content, its id
                // list and its business type.
                info.content = content
                // The id list is empty when the content has no id.
                info.buzIdList = listOfNotNull(content.getId())
                info.buzType = content.contentType
                // When rbCustom is already checked, the preview and the target rows are refreshed
                // at once, and saved sub-targets are restored by name.
                if (binding.rbCustom.isChecked) {
                    setContentData(binding, content)
                    checkTargetItems(binding, targetList, info, true)
                } else binding.rbCustom.isChecked = true
            }
    }

    fun setContentData(binding: DialogTaskTargetSettingsBinding, content: Any?) {
        // A value that is not a SelectContentInfo leaves the preview as it is.
        val info = content as? SelectContentInfo ?: return
        binding.layoutCustomContent.visible(true)
        binding.run {
            updateTaskMomentContent(info, layoutTaskContent, ivCoverImage, tvContentTitle, ivVideoTag, tvActivityLabel, layoutActivityInfo, ivLiving, tvPrice)
        }
    }

    /** "每人最高可得" sums every sub-target reward of every sub-task. */
    fun updateTargetReward() {
        // Rewards are summed as Longs across sub-tasks, targets and sub-targets, with null
        // counting as 0. The sum is formatted by toYuan, and an empty result shows as 0.
        val cents = taskList.sumOf { task ->
            task.targetList.orEmpty().sumOf { t -> t.subTargets.orEmpty().sumOf { it.rewardCashAmount ?: 0L } }
        }
        binding.tvTargetRewardTotal.text = "完成奖励：每人最高${cents.toYuan().ifEmpty { "0" }}元"
    }

    fun updateTaskBtnStatus() {
        // Release needs at least one sub-task; the task name is checked only when release is
        // pressed.
        binding.btnRelease.isEnabled = taskList.isNotEmpty()
        binding.btnRelease.alpha = if (taskList.isNotEmpty()) 1f else 0.5f
    }

    /** Keeps one score row per target the sub-tasks use: kept rows keep their score, new ones take the catalogue's. */
    fun removeInvalidSettingScoreTargets() {
        // Targets are keyed by name, so the first target of each name across all sub-tasks gives
        // one row.
        val used = taskList.flatMap { it.targetList.orEmpty() }.distinctBy { it.name }
        // An existing row keeps its object and score. A new row is a clone of the sub-task's
        // target with subTargets cleared. Example: rows A and B with used targets A and C give A
        // (kept) and C (new).
        val rows = used.map { u -> scoreAdapter.data.find { it.name == u.name } ?: u.clone().apply { subTargets = null } }
        scoreAdapter.setNewData(rows.toMutableList())
    }

    fun updateRankingScoreSettingBtn() {
        val has = scoreAdapter.data.isNotEmpty()
        binding.btnEditRankingScoreSetting.visible(has)
        binding.rvRankingScore.visible(has)
    }

    fun updateEndRewardAddBtn() {
        // MAX_END_REWARDS is 5, so the add button hides once five tiers exist.
        binding.btnAddEndReward.visible(rewardAdapter.data.size < MAX_END_REWARDS)
        updateEndTaskReward()
    }

    /** Each tier pays its reward to every rank after the tier before it, up to its end rank. */
    fun updateEndTaskReward() {
        var cents = 0L
        // Each tier adds (end minus start plus 1) times its reward. A tier whose end is missing or
        // below its start adds nothing.
        rewardAdapter.data.forEachIndexed { index, info ->
            val start = startRankOf(index)
            // Only rows that are laid out now get their start-rank label rewritten here; rows
            // without a view holder are skipped.
            binding.rvEndReward.findViewHolderForAdapterPosition(index)?.itemView
                ?.findViewById<TextView>(R.id.tvStartRank)?.text = "第${start}名至"
            val end = info.endRank ?: 0L
            // Example: a tier ending at 3 with 100 and then a tier ending at 10 with 50. The first
            // covers ranks 1 to 3 for 300 and the second ranks 4 to 10 for 350, so the total is
            // 650.
            if (end >= start) cents += (end - start + 1) * (info.rewardAmount ?: 0L)
        }
        binding.tvEndRewardTotal.text = "排名奖励：共${cents.toYuan().ifEmpty { "0" }}元"
    }

    /** The first rank of the tier at [position]: the one after the last valid end rank before it. */
    fun startRankOf(position: Int): Long {
        // Example: end ranks 3, 2 and 6 give starts 1, 4 and 4. The end of 2 is below its start of
        // 4, so it does not move the next start.
        var start = 1L
        rewardAdapter.data.take(position).forEach { val end = it.endRank ?: 0L; if (end >= start) start = end + 1 }
        return start
    }

    private fun editRankingScores() {
        // One number field per score row, filled with its current score. The fields follow row
        // order, so field i belongs to row i.
        val edits = scoreAdapter.data.map { target ->
            EditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                hint = "${target.name}(分)"
                setText(target.score?.toString().orEmpty())
            }
        }
        val box = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            edits.forEach { addView(it) }
        }
        // On confirm, an empty or non-numeric field keeps the row's old score. Cancel discards the
        // fields.
        AlertDialog.Builder(requireContext()).setTitle("排名积分设置").setView(box)
            .setPositiveButton("确定") { _, _ ->
                scoreAdapter.data.forEachIndexed { i, t -> t.score = edits[i].text.toString().toLongOrNull() ?: t.score }
                scoreAdapter.notifyDataSetChanged()
            }
            .setNegativeButton("取消", null).show()
    }

    private fun release() {
        val title = binding.etTaskName.text.toString().trim()
        // A blank name stops the release before anything is sent.
        if (title.isEmpty()) return showToast("请输入任务名称")
        val task = StaffTaskInfo().apply {
            this.title = title
            // The lists are copied, so later changes to the adapters' lists do not reach the
            // request; the items themselves are shared.
            subTaskList = ArrayList(taskList)
            rankingScoreList = ArrayList(scoreAdapter.data)
            // Tiers without a positive end rank are left out of the request.
            endRewardList = rewardAdapter.data.filter { (it.endRank ?: 0L) > 0L }
        }
        HttpApiService.api.releaseStaffTask(task).request().lifecycleNor(lifecycle).subscribe({
            showToast("发布成功")
            // On success, the whole host activity closes.
            requireActivity().finish()
        }, { showToast(it.message) })
    }

    companion object {
        private const val MAX_END_REWARDS = 5
        /**
         * This order sets the order of the add buttons.
         */
        private val TASK_TYPES = intArrayOf(
            TaskTarget.TARGETTYPE_PROMOTE, TaskTarget.TARGETTYPE_INVITE, TaskTarget.TARGETTYPE_CUSTOMER_FOLLOW,
            TaskTarget.TARGETTYPE_RELEASE_MOMENT, TaskTarget.TARGETTYPE_TICTOK_VIDEO, TaskTarget.TARGETTYPE_BDYL
        )

        @JvmStatic
        fun start(act: FragmentActivity) {
            startWithSampleAct(ReleaseTaskFragment::class.java, act, "发布任务")
        }

        /** Fills a content preview: cover and title, the video tag (material), activity label, live icon. */
        @JvmStatic
        fun updateTaskMomentContent(
            content: SelectContentInfo,
            layoutTaskContent: View,
            ivCoverImage: ImageView,
            tvContentTitle: TextView,
            ivVideoTag: View,
            tvActivityLabel: TextView,
            layoutActivityInfo: View,
            ivLiving: View,
            tvPrice: TextView
        ) {
            // getImgAndTitle returns the cover image and the title as a pair.
            val (image, title) = content.getImgAndTitle()
            layoutTaskContent.visible(true)
            ImageProxy.load(image, ivCoverImage, R.drawable.default_image)
            tvContentTitle.text = title
            // Content type 4 gets the video tag, types 3 and 6 get the activity block labelled
            // 动销活动, and type 2 gets the live icon. The price is always hidden.
            ivVideoTag.visible(content.contentType == 4)
            layoutActivityInfo.visible(content.contentType == 3 || content.contentType == 6)
            tvActivityLabel.text = "动销活动"
            ivLiving.visible(content.contentType == 2)
            tvPrice.visible(false)
        }
    }
}
