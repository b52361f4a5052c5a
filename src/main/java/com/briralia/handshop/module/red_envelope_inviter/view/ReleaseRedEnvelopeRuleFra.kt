/*
 * Edits the order-taking rule text and returns it to the caller as an activity result. The
 * incoming "data" string seeds the field. Saving sets RESULT_OK with the edited text under "data"
 * and finishes the activity.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

/** 规则内容: edits the rule text ("data" in) and answers it under "data". */
class ReleaseRedEnvelopeRuleFra : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // rememberSaveable reads the argument only on first composition; after that, the
                // typed text survives recreation. A missing argument gives an empty field.
                val text = rememberSaveable { mutableStateOf(arguments?.getString("data").orEmpty()) }
                Column(Modifier.padding(15.dp)) {
                    OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth().height(200.dp),
                        placeholder = { Text("请输入接单规则，如作品要求、发布要求") })
                    Button({
                        // The result is set before finish so the caller receives it. Any text is
                        // accepted, including an empty one; leaving by back sends no OK result.
                        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", text.value))
                        requireActivity().finish()
                    }, Modifier.padding(top = 20.dp).fillMaxWidth()) { Text("保存") }
                }
            }
        }
}
