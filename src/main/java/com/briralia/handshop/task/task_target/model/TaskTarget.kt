package com.briralia.handshop.task.task_target.model

import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable

/**
 * A target of a sub-task (e.g. "成交单数", unit "单"), as the server's catalogue lists it per task type.
 * A target holds its sub-targets: one quota with its reward, or up to 5 ladder steps.
 */
class TaskTarget : Cloneable, Serializable {
    var name: String? = null
    var unit: String? = null
    var showTxt: String? = null
    var score: Long? = null
    var quotaTarget: Long? = null

    /** In cents. */
    var rewardCashAmount: Long? = null
    var enableLadder: Int? = null
    var canAdd: Int? = null

    @JsonIgnore
    var buzInfo: Any? = null

    /** Kept as its own ArrayList: callers assign subList views, which are not Serializable. */
    var subTargets: MutableList<TaskTarget>? = null
        set(value) {
            field = value?.let { ArrayList(it) }
        }

    public override fun clone(): TaskTarget = (super.clone() as TaskTarget).also { copy ->
        copy.subTargets = subTargets?.map { it.clone() }?.toMutableList()
    }

    companion object {
        const val TARGETTYPE_PROMOTE = 1
        const val TARGETTYPE_INVITE = 2
        const val TARGETTYPE_CUSTOMER_FOLLOW = 3
        const val TARGETTYPE_RELEASE_MOMENT = 4
        const val TARGETTYPE_TICTOK_VIDEO = 5
        const val TARGETTYPE_BDYL = 6

        const val TASK_CONTENT_TYPE_ALL = 1
        const val TASK_CONTENT_TYPE_CUSTOM_IDS = 2
    }
}

/** "<name><quota><unit>", e.g. "成交1单". */
fun TaskTarget.getTargetShowName(quota: Long): String = "${name.orEmpty()}$quota${unit.orEmpty()}"

/** An end-of-task rank reward: ranks up to [endRank] (after the tier before) get [rewardAmount] cents each. */
class RewardInfo : Serializable {
    var endRank: Long? = null
    var rewardAmount: Long? = null
}
