/*
 * Shows a bottom dialog with a date picker and an optional time picker, and turns its buttons into
 * emissions of one Observable. Confirm emits the picked time and the action button emits
 * ACTION_VALUE. Every close completes the stream, so at most one value comes out before
 * completion.
 */
package com.briralia.handshop.helper

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import io.reactivex.Observable
import java.util.Calendar

object DialogHelper {
    /** What the action button (e.g. "手动结束") emits instead of a time. */
    const val ACTION_VALUE = -999L

    /**
     * A date (type 1: date and time) picker. "确定" emits the picked time in ms, the action button (shown
     * when [showAction], highlighted when [showActionValue]) emits [ACTION_VALUE]; closing otherwise emits
     * nothing. The picker starts at [defaultTime], or at [max] (the caller's "now") when none is set.
     */
    fun showDateTimePickerDialog(
        activity: FragmentActivity,
        defaultTime: Long,
        title: String,
        type: Int,
        max: Long,
        showAction: Boolean,
        showActionValue: Boolean,
        actionTitle: String,
    ): Observable<Long> = Observable.create { emitter ->
        val view = LayoutInflater.from(activity).inflate(R.layout.ui_date_time_dialog, null)
        val dialog = Dialog(activity, R.style.UiDialog)
        val cal = Calendar.getInstance().apply {
            // Start time is defaultTime if above 0, else max if above 0, else now; with
            // defaultTime 0 and max 0 the picker starts at the present.
            timeInMillis = if (defaultTime > 0) defaultTime else if (max > 0) max else System.currentTimeMillis()
        }
        val date = view.findViewById<DatePicker>(R.id.dpDate)!!
        val time = view.findViewById<TimePicker>(R.id.tpTime)!!
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        date.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        time.setIs24HourView(true)
        time.hour = cal.get(Calendar.HOUR_OF_DAY)
        time.minute = cal.get(Calendar.MINUTE)
        // Any type other than 1 hides the time picker and picks a date only.
        time.visibility = if (type == 1) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvPickerTitle)!!.text = title
        view.findViewById<TextView>(R.id.btnPickerAction)!!.apply {
            visibility = if (showAction) View.VISIBLE else View.GONE
            text = actionTitle
            // showActionValue only colors the action button; it does not change what the button
            // emits.
            setTextColor(ContextCompat.getColor(activity, if (showActionValue) R.color.ui_accent else R.color.ui_text))
            setOnClickListener {
                emitter.onNext(ACTION_VALUE)
                dialog.dismiss()
            }
        }
        // Cancel emits nothing; the dismiss still completes the stream.
        view.findViewById<View>(R.id.btnPickerCancel)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnPickerOk)!!.setOnClickListener {
            val picked = Calendar.getInstance().apply {
                // clear() zeroes seconds and milliseconds, so picking 9:30 gives exactly
                // 9:30:00.000, and a date-only pick gives local midnight.
                clear()
                if (type == 1) set(date.year, date.month, date.dayOfMonth, time.hour, time.minute)
                else set(date.year, date.month, date.dayOfMonth)
            }
            emitter.onNext(picked.timeInMillis)
            dialog.dismiss()
        }
        dialog.setOnDismissListener { emitter.onComplete() }
        // Disposing the subscription closes a dialog that is showing.
        emitter.setCancellable { if (dialog.isShowing) dialog.dismiss() }
        dialog.setContentView(view)
        // Full width and pinned to the bottom of the screen.
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        dialog.show()
    }
}
