/*
 * Lists the accounts the server returns for a plan, lets the user tick up to 10 of them, and saves
 * the ticked ids for that plan. The ids already in trust arrive as a fragment argument and seed
 * the ticked set before the accounts load, so those rows show ticked. Saving sets RESULT_OK and
 * closes the activity, and start gives the caller an Observable of that result.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.briralia.handshop.douyin_followed.ui.theme.color_222222
import com.briralia.handshop.douyin_followed.ui.theme.color_F0142D
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.startWithSampleActResult
import io.reactivex.Observable

/** Puts the shop's authorised Douyin accounts in trust for a plan: tick them and save. */
class PlanEscrowFra : BaseComposeFragment() {
    /**
     * Both lists are snapshot state, so any change to them redraws the rows and checkboxes.
     */
    private val accounts = mutableStateListOf<TikTokListDto>()
    /**
     * Ids of the ticked accounts, in the order they were added. save sends them in this order.
     */
    private val checked = mutableStateListOf<Long>()

    @Composable
    override fun setContentView() {
        Column(Modifier.fillMaxSize().background(Color.White)) {
            Text("已授权的抖音账号（最多托管10个）", Modifier.padding(15.dp), color = color_222222, fontSize = 15.sp)
            LazyColumn(Modifier.weight(1f)) {
                items(accounts) { account ->
                    val id = account.id ?: return@items
                    Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Ticking adds the id only while fewer than 10 are ticked; otherwise the
                        // same call removes it. Example: with 10 ticked, ticking an 11th runs
                        // checked -= id, which finds nothing, so the box stays clear.
                        Checkbox(id in checked, { on -> if (on && checked.size < 10) checked += id else checked -= id })
                        Text(account.nickname ?: "", color = color_222222, fontSize = 14.sp)
                    }
                }
            }
            Text("确认托管", Modifier.fillMaxWidth().background(color_F0142D).padding(13.dp).noRippleClick { save() },
                color = Color.White, textAlign = TextAlign.Center, fontSize = 15.sp)
        }
        DisposableEffect(Unit) {
            // A missing argument gives an empty ticked set.
            checked.addAll(requireArguments().getLongArray(CHECKED)?.toList().orEmpty())
            // Runs once when this content enters composition. Each successful response replaces
            // the whole account list.
            HttpApiService.api.getDouyinAccounts(requireArguments().getLong(PLAN_ID)).request().lifecycleNor(lifecycle)
                .subscribe(object : BaseObserver<List<TikTokListDto>>() {
                    override fun fire(value: List<TikTokListDto>) {
                        accounts.clear()
                        accounts.addAll(value)
                    }
                })
            onDispose { }
        }
    }

    private fun save() {
        // The ids are sent comma-joined, so ticked ids 12 and 34 go as "12,34".
        HttpApiService.api.savePlanAccounts(requireArguments().getLong(PLAN_ID), checked.joinToString(",")).request()
            .lifecycleNor(lifecycle).subscribe(object : BaseObserver<Any>(requireContext(), true, true) {
                override fun fire(value: Any) {
                    // Only a successful save closes the page with RESULT_OK, and PlanDetail
                    // reloads the plan when this result arrives.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            })
    }

    companion object {
        private const val PLAN_ID = "planId"
        private const val CHECKED = "checked"

        fun start(act: FragmentActivity, planId: Long, checked: List<Long>): Observable<ActivityResultInfo> =
            startWithSampleActResult(PlanEscrowFra::class.java, act, "托管抖音账号", bundleOf(PLAN_ID to planId, CHECKED to checked.toLongArray()))
    }
}
