/*
 * Runs once the publish page has opened: it reports the work as used and sets RESULT_OK with
 * isClick=true for whoever started this activity.
 */
package com.briralia.handshop.blast_store.view.video_preview

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.utils.lifecycleNor

/** After the Douyin publish page opened: marks the work used and tells the caller ("isClick"). */
class PublishVideoCallback(
    private val videoData: VideoData,
    private val lifecycle: Lifecycle,
    private val nav: NavHostController,
    private val context: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        // Both handlers are empty, so the result below is set whatever the report call returns.
        HttpApiService.api.shopCodeChangeUsed(videoData.id).lifecycleNor(lifecycle).subscribe({}, {})
        context.setResult(Activity.RESULT_OK, Intent().putExtra("isClick", true))
    }
}
