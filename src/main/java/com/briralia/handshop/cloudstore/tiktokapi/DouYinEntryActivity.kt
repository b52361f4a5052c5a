package com.briralia.handshop.cloudstore.tiktokapi

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization

/**
 * Where Douyin answers an authorization (the request's callerLocalEntry). The answer is kept in
 * [authResponse] for the screen that asked, which reads it when it resumes; this page closes at once.
 */
class DouYinEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    companion object {
        @JvmStatic
        var authResponse: Authorization.Response? = null
    }
}
