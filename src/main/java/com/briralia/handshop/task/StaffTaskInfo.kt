/*
 * Holds a staff task's form with its sub-tasks, ranking targets and end-of-task rewards; every
 * field is nullable until filled.
 */
package com.briralia.handshop.task

import com.briralia.handshop.task.task_target.model.RewardInfo
import com.briralia.handshop.task.task_target.model.TaskTarget

/** A staff task as ReleaseTaskFragment submits it. */
class StaffTaskInfo {
    var id: Long? = null
    var title: String? = null
    var subTaskList: List<SubTaskInfo>? = null
    var rankingScoreList: List<TaskTarget>? = null
    var endRewardList: List<RewardInfo>? = null
}
