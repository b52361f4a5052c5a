/*
 * Builds a callback that passes the plan held at call time, vm and context to gotoEscrowPage.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import androidx.compose.runtime.State
import com.briralia.handshop.douyin_followed.entity.PlanEntity

internal fun PlanDetail.escrowPageAction(
    vm: PlanDetailVM,
    context: Context,
    planState: State<PlanEntity?>
): () -> Unit {
    return { gotoEscrowPage(planState.value, vm, context) }
}
