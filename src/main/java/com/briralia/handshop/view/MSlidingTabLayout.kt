/*
 * Builds one equal-width TextView per title, where a tap moves the pager to that page. The titles
 * are recoloured whenever the pager selects a page.
 */
package com.briralia.handshop.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.briralia.handshop.R

/** A row of tab titles that follows a ViewPager (and moves it when a title is tapped). */
class MSlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setViewPager(pager: ViewPager, titles: List<String>) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // Each tab captures its own index, so tapping the third title shows page 2.
                setOnClickListener { pager.currentItem = index }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // Colours the page already showing, because onPageSelected fires only on later changes.
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        // Every child is cast to TextView; the selected index gets the theme colour and the rest
        // get grey.
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(context, if (i == position) R.color.theme_button_color else R.color.grey_555555)
            )
        }
    }
}
