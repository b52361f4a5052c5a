// Placeholder on branch frag only: the red-envelope screens are still in pending/ here (another
// branch owns module/red_envelope_inviter). AAATestFragment names them; delete this folder when they land.
package com.briralia.handshop.module.red_envelope_inviter.view.home

import androidx.fragment.app.Fragment

class RedEnvelopeInviterHomeFra : Fragment()
