package com.briralia.handshop.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.fragment.WebFragment
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.startForResult as startHostForResult
import io.reactivex.Observable

/** Shows a web page (WebFragment) in the fragment host, with a title bar when withTitle is set. */
class WebActivity : BasicAct() {
    companion object {
        fun intent(ctx: Context, url: String, withTitle: Boolean, title: String = ""): Intent =
            BasicAct.intent(ctx, WebFragment::class.java, title, withTitle, Bundle().apply { putString(WebFragment.EXTRA_URL, url) })
                .setClass(ctx, WebActivity::class.java)

        fun start(ctx: Context?, url: String, withTitle: Boolean) {
            ctx ?: return
            val intent = intent(ctx, url, withTitle)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        /** Emits once the page closes; a page's result carries extra "EXTRA_DATA". */
        fun startForResult(act: FragmentActivity, url: String, withTitle: Boolean, title: String): Observable<ActivityResultInfo> =
            startHostForResult(act, intent(act, url, withTitle, title))
    }
}
