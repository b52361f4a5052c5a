/*
 * Shows the red envelope inviter main screen through Compose inside the act_compose layout,
 * marking it as a bottom navigation item only when hosted by YCMainActivity and giving it a back
 * callback built from this fragment.
 */
package com.briralia.handshop.module.red_envelope_inviter.view.home

import com.briralia.handshop.R
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.fragment.NoPresenterFragment

class RedEnvelopeInviterHomeFra : NoPresenterFragment() {

    override fun layoutId(): Int {
        return R.layout.act_compose
    }

    override fun initView() {
        content.getBinder<ActComposeBinding>()?.composeContent?.setContent {
            RedEnvelopeInviterMainScreen(
                title = getFragmentTitle("红包请达人"),
                isBottomNavigationItem = requireActivity() is YCMainActivity,
                onBack = RedEnvelopeInviterHomeCallback(this@RedEnvelopeInviterHomeFra)
            )
        }
    }

}
