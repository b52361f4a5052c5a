/*
 * A no-argument action that finishes the given activity, or does nothing when it is null.
 */
package com.briralia.handshop.blast_store.view

import androidx.fragment.app.FragmentActivity

internal class FinishActivityAction(private val act: FragmentActivity?) : () -> Unit {
    override fun invoke() {
        act?.finish()
    }
}
