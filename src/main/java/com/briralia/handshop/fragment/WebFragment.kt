/*
 * Builds a JavaScript-enabled WebView in onCreateView, loads the url argument, and exposes Bridge
 * to the page as window.android. Subclasses may swap the WebViewClient through webViewClient,
 * which is called once per view creation.
 */
package com.briralia.handshop.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.briralia.handshop.activity.BasicAct

/**
 * Shows the web page of argument [EXTRA_URL] in [webview]. The page hands a result back to the screen that opened
 * it through `window.android.setResult(json)`: RESULT_OK with extra "EXTRA_DATA" = json, then the screen closes.
 */
open class WebFragment : Fragment() {
    lateinit var webview: WebView

    /** The client of [webview]; subclasses give their own [MWebViewClient]. */
    open fun webViewClient(): WebViewClient = MWebViewClient()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webview = WebView(requireContext())
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        webview.webViewClient = webViewClient()
        webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The page title becomes the bar title only when no EXTRA_TITLE argument was given
                // and the host is a BasicAct.
                if (arguments?.getString(BasicAct.EXTRA_TITLE).isNullOrEmpty()) (activity as? BasicAct)?.setBarTitle(title)
            }
        }
        webview.addJavascriptInterface(Bridge(), "android")
        // Without a url argument the view stays blank.
        arguments?.getString(EXTRA_URL)?.let { webview.loadUrl(it) }
        return webview
    }

    override fun onDestroyView() {
        // Destroyed together with the view; webview is created anew in the next onCreateView.
        webview.destroy()
        super.onDestroyView()
    }

    open class MWebViewClient : WebViewClient()

    inner class Bridge {
        @JavascriptInterface
        fun setResult(json: String?) {
            // JavaScript-interface calls arrive off the UI thread, so setting the result and
            // finishing are posted to it; a detached fragment ignores the call.
            val act = activity ?: return
            act.runOnUiThread {
                // A null json still sets RESULT_OK, with a null extra.
                act.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DATA, json))
                act.finish()
            }
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_DATA = "EXTRA_DATA"
    }
}
