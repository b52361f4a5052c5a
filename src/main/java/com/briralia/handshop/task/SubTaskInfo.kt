package com.briralia.handshop.task

import com.briralia.handshop.modle.SelectContentInfo
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.io.Serializable

/** One sub-task of a staff task: its type, the content it promotes (if any) and its targets. */
class SubTaskInfo : Serializable {
    var type: Int? = null
    var title: String? = null

    /** The promoted content, a SelectContentInfo (null = any content). */
    @field:JsonDeserialize(`as` = SelectContentInfo::class)
    var content: Any? = null
    var buzIdList: List<Long>? = null
    var buzType: Int? = null
    var buzActivityType: Int? = null
    var buzMomentType: Int? = null
    var quotaStyle: Int? = null
    var enableLadder: Int? = null
    var targetList: ArrayList<TaskTarget>? = null
}

fun SubTaskInfo.isCustomType(): Boolean = quotaStyle == TaskTarget.TASK_CONTENT_TYPE_CUSTOM_IDS
