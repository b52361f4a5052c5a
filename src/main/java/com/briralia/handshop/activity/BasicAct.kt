package com.briralia.handshop.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.briralia.handshop.R

/**
 * Hosts one fragment, named in the extras: the "sample" form shows a title bar with the title,
 * the "common" form shows none. The args bundle and the other extras become the fragment's arguments.
 */
open class BasicAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_basic)
        val withTitle = intent.getBooleanExtra(EXTRA_WITH_TITLE, false)
        findViewById<View>(R.id.titleBar)!!.visibility = if (withTitle) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnBack)!!.setOnClickListener { onBackPressed() }
        setBarTitle(intent.getStringExtra(EXTRA_TITLE))
        if (savedInstanceState == null) {
            val name = intent.getStringExtra(EXTRA_FRAGMENT) ?: return finish()
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = Bundle(intent.extras ?: Bundle()).apply {
                intent.getBundleExtra(EXTRA_ARGS)?.let { putAll(it) }
            }
            supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment, TAG).commitNow()
        }
    }

    fun setBarTitle(title: String?) {
        findViewById<TextView>(R.id.tvBarTitle)!!.text = title ?: ""
    }

    val fragment: Fragment? get() = supportFragmentManager.findFragmentByTag(TAG)

    fun close(resultCode: Int? = null, data: Intent? = null) {
        if (resultCode != null) setResult(resultCode, data)
        finish()
    }

    @Deprecated("Asks the fragment first; callbacks on onBackPressedDispatcher still run through super")
    override fun onBackPressed() {
        val f = fragment
        if (f is BackInterceptor && f.interceptBackPressed()) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    /** A hosted fragment that may keep Back for itself. */
    interface BackInterceptor {
        fun interceptBackPressed(): Boolean
    }

    companion object {
        /** Opens [clazz] in this host: title bar with [title] when [withTitle]; [args] become its arguments. */
        fun intent(ctx: Context, clazz: Class<out Fragment>, title: String?, withTitle: Boolean, args: Bundle?): Intent =
            Intent(ctx, BasicAct::class.java)
                .putExtra(EXTRA_FRAGMENT, clazz.name)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_WITH_TITLE, withTitle)
                .apply { args?.let { putExtra(EXTRA_ARGS, it) } }

        const val EXTRA_FRAGMENT = "fragment_class"
        const val EXTRA_TITLE = "title"
        const val EXTRA_WITH_TITLE = "with_title"
        const val EXTRA_ARGS = "args"
        private const val TAG = "content"
    }
}
