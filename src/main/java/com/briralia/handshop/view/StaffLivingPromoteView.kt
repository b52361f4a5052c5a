/*
 * A vertical list of the staff member's live broadcasts, loaded by refresh from HttpApiService. It
 * is rebuilt as a title plus one text row per live. The view stays hidden until a non-empty reply
 * arrives, and the refresh-finish callback runs after every reply, whether it succeeds or fails.
 */
package com.briralia.handshop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.briralia.handshop.R
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.live.LiveShopInfo
import com.briralia.handshop.utils.getLifecycle
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request

/** The staff member's live broadcasts to promote; gone while there are none. */
class StaffLivingPromoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Defaults to a no-op, so refresh can call it before any callback is set.
     */
    private var onRefreshFinish: () -> Unit = {}

    init {
        orientation = VERTICAL
        isVisible = false
    }

    fun setOnRefreshFinish(block: () -> Unit) {
        onRefreshFinish = block
    }

    /** Reloads the lives, then calls the refresh-finish callback (also after a failure). */
    fun refresh() {
        // The reply is delivered on the main thread and dropped once the screen holding this view
        // is destroyed.
        HttpApiService.api.getStaffLivingPromote().request().lifecycleNor(getLifecycle()).subscribe({
            show(it)
            onRefreshFinish()
        }, { onRefreshFinish() })
    }

    private fun show(lives: List<LiveShopInfo>) {
        // Old rows are cleared first, so an empty reply also hides earlier content.
        removeAllViews()
        isVisible = lives.isNotEmpty()
        if (lives.isEmpty()) return
        addView(TextView(context).apply {
            text = "直播推广"
            textSize = 15f
            setTextColor(ContextCompat.getColor(context, R.color.black_222222))
        })
        lives.forEach { live ->
            addView(TextView(context).apply {
                text = live.name
                setPadding(0, 12, 0, 12)
            })
        }
    }
}
