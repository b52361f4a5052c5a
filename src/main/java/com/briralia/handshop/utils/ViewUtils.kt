/*
 * Static view and window helpers that mostly reach resources through the application instance
 * rather than a passed-in context. Toasts move to the main thread through one shared Handler. The
 * status bar offset is tagged on its view so it is applied only once. The top window's params are
 * read by reflection and come back null on failure.
 */
package com.briralia.handshop.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.briralia.handshop.MApplication
import com.briralia.handshop.R

object ViewUtils {
    private val main = Handler(Looper.getMainLooper())

    /** A short toast, shown on the main thread whichever thread calls. */
    @JvmStatic
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        // Off the main thread, the same call is posted to the main looper and runs this branch
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MApplication.getInstance(), msg, Toast.LENGTH_SHORT).show()
        } else main.post { showToast(msg) }
    }

    /** Sets the text and puts the cursor at its end. */
    @JvmStatic
    fun setEditText(et: EditText, text: String?) {
        et.setText(text ?: "")
        // The selection is read after setText, so it is the end even when null was given (0 for
        // the empty string).
        et.setSelection(et.text.length)
    }

    @JvmStatic
    fun setHtmlText(tv: TextView, html: String?) {
        tv.text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
    }
}

object ColorUtil {
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(MApplication.getInstance(), id)
}

object DesityUtil {
    /**
     * The result is truncated rather than rounded, e.g. 1.5dp at density 3.0 gives 4.5, which
     * becomes 4.
     */
    @JvmStatic
    fun dp2px(ctx: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.resources.displayMetrics).toInt()

    /**
     * Uses the application's metrics, so the user's font scale applies; the result is truncated as
     * in dp2px.
     */
    @JvmStatic
    fun sp2px(sp: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, MApplication.getInstance().resources.displayMetrics
    ).toInt()
}

object KeyBoardUtils {
    @JvmStatic
    fun closeKeybord(act: Activity) {
        // With no focused view, the decor view supplies the window token, so the keyboard is still
        // hidden.
        val view = act.currentFocus ?: act.window.decorView
        (act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses [et] and opens the keyboard once the dialog or screen holding it has laid out. */
    @JvmStatic
    fun openKeybordDelay(act: Activity, et: EditText) {
        // Waits 200 ms so the field is laid out in its window before focus and the keyboard are
        // requested.
        et.postDelayed({
            et.requestFocus()
            (act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }
}

object StatusBarUtil {
    @JvmStatic
    fun getStatusBarHeight(ctx: Context): Int {
        // Reads the platform's own status bar dimension; the result is 0 when that resource is not
        // found.
        val id = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) ctx.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Lets the page draw under a status bar darkened by [alpha] (0 = transparent); [view], when
     * given, is moved down by the status bar height so it is not covered.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setTranslucentForImageViewInFragment(act: Activity?, alpha: Int, view: View?) {
        act ?: return
        act.window.apply {
            // Turning off the translucent flag and drawing the bar background lets statusBarColor
            // apply; alpha sets how dark the black is, e.g. 128 gives a half-dark bar.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.argb(alpha, 0, 0, 0)
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // Only views with margin params can be shifted; a null view or other params stop here.
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The tag marks the view as already shifted, so repeated calls do not add the height
        // twice.
        if (view.getTag(R.id.util_status_offset) != true) {
            lp.topMargin += getStatusBarHeight(act)
            view.layoutParams = lp
            view.setTag(R.id.util_status_offset, true)
        }
    }

    /** Dark status bar icons, for light pages. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLightMode(act: Activity) {
        // Light status bar icons exist only from API 23; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = act.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

object WindowUtils {
    /** The layout params of the topmost window of this process (e.g. an open dialog), or null. */
    @JvmStatic
    val topWindowParams: WindowManager.LayoutParams?
        get() = try {
            // Reads the hidden WindowManagerGlobal list of window params, whose last entry is the
            // window added most recently.
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val field = global.getDeclaredField("mParams").apply { isAccessible = true }
            (field.get(instance) as? List<*>)?.lastOrNull() as? WindowManager.LayoutParams
        } catch (e: Exception) {
            // Any reflection failure, such as a missing field, gives null.
            null
        }
}
