/*
 * Click handler that only dismisses its dialog, whatever view was clicked.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.briralia.handshop.dialog.SimpleDialog

internal class DismissClick(private val dialog: SimpleDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
