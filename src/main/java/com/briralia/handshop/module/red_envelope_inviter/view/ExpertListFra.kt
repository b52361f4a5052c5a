/*
 * Fragment that inflates a layout holding a Compose host and shows ExpertScreen in it once
 * initView runs.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import com.briralia.handshop.R
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.fragment.NoPresenterFragment

class ExpertListFra: NoPresenterFragment() {

    override fun layoutId(): Int = R.layout.act_compose

    override fun initView() {
        // If content or the binder is null, nothing is composed and the fragment stays blank.
        content?.getBinder<ActComposeBinding>(this)?.apply {
            composeContent.setContent {
                ExpertScreen()
            }
        }
    }


}
