/*
 * Shows a Compose dialog with a text field for a pasted goods link, plus Cancel and Confirm
 * buttons. Confirm passes the text to the ReleaseRedEnvelopeInviterVM of the release fragment.
 * That view model's callback writes the goods URL, name and id into its uiState value and then
 * closes the dialog. The view model is looked up when the view is created, so the dialog must be
 * shown while a ReleaseRedEnvelopeInviterFra sits in the same fragment manager. If none is there,
 * first throws NoSuchElementException.
 */
package com.briralia.handshop.module.red_envelope_inviter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.module.red_envelope_inviter.view.release_envelope.RedEnvelopeInviterGoodsLinkInput
import com.briralia.handshop.module.red_envelope_inviter.view.release_envelope.ReleaseRedEnvelopeInviterFra
import com.briralia.handshop.module.red_envelope_inviter.vm.ReleaseRedEnvelopeInviterVM
import com.briralia.handshop.utils.viewModel

/** 粘贴商品链接: the pasted text goes to the release form's VM, which reads the goods from it. */
class PasteGoodsLinkDialog : DialogFragment() {
    /**
     * Showing through the activity's support manager makes that manager the parentFragmentManager
     * searched in onCreateView.
     */
    fun show(activity: FragmentActivity) = show(activity.supportFragmentManager, "PasteGoodsLinkDialog")

    /**
     * A new ComposeView is built each time the view is created, so the view-model lookup runs
     * again then too.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // The form's VM lives in the release fragment of this activity.
            val vm = parentFragmentManager.fragments.first { it is ReleaseRedEnvelopeInviterFra }.viewModel<ReleaseRedEnvelopeInviterVM>()
            setContent {
                // rememberSaveable keeps the typed link across activity recreation; it starts
                // empty.
                val text = rememberSaveable { mutableStateOf("") }
                Column(Modifier.background(Color.White).padding(15.dp)) {
                    Text("粘贴商品链接")
                    // The handler built from the text state is the onValueChange, so the field
                    // shows only what that handler writes into the state.
                    OutlinedTextField(text.value, RedEnvelopeInviterGoodsLinkInput(text), Modifier.fillMaxWidth().padding(vertical = 10.dp),
                        placeholder = { Text("请粘贴抖音橱窗商品链接") })
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // Cancel closes the dialog without touching the view model.
                        TextButton({ dismiss() }) { Text("取消") }
                        TextButton({
                            // The dialog closes only inside this callback, so it stays open until
                            // analyzeGoodsInfo reports a url, name and id. The fields are set on
                            // the current uiState value in place rather than by replacing it.
                            vm.analyzeGoodsInfo(text.value) { url, name, id ->
                                vm.uiState.value.apply { showWindowGoodsUrl = url; showWindowGoodsName = name; showWindowGoodsId = id }
                                dismiss()
                            }
                        }) { Text("确定") }
                    }
                }
            }
        }
}
