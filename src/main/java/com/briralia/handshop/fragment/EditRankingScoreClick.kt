/*
 * Forwards a click to the ranking-score settings button, so both views run that button's own click
 * listener.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.briralia.handshop.databinding.LayoutCreateTaskBinding

class EditRankingScoreClick(private val binding: LayoutCreateTaskBinding) : Function1<View, Unit> {

    override fun invoke(view: View) {
        binding.btnEditRankingScoreSetting.performClick()
    }


}
