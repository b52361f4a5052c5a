/*
 * Two template screens share one base fragment. The base loads the release templates and draws a
 * title bar over the subclass's Body. It keeps the templates in Compose state, and the request
 * starts in onViewCreated, so each screen fetches the list when its view is created and Body
 * recomposes when the list arrives. The list screen opens the detail with the tapped template
 * under "data". The detail launches the release form preset from that template, with TYPE set to
 * TYPE_TEMPLATE.
 */
package com.briralia.handshop.module.red_envelope_inviter.view.envelope_template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.briralia.handshop.R
import com.briralia.handshop.compose_component.CustomTitleBar
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterInfo
import com.briralia.handshop.module.red_envelope_inviter.view.release_envelope.ReleaseRedEnvelopeInviterFra
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startCommon

/** Loads the release templates, then draws [Body] over them. */
abstract class RedEnvelopeTemplateBaseFra(private val title: String) : Fragment() {
    /**
     * Empty until the request succeeds, then replaced as a whole, which recomposes Body.
     */
    protected var templates by mutableStateOf(listOf<RedEnvelopeInviterInfo>())

    /**
     * Called inside the Column, below the title bar.
     */
    @Composable
    protected abstract fun Body()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxSize().background(composeColor(R.color.back_ground))) {
                    CustomTitleBar(title, true, {}) { requireActivity().finish() }
                    Body()
                }
            }
        }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle's owner through lifecycleNor, and issued once per view
        // creation.
        HttpApiService.api.getRedEnvelopeTemplateList().composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<List<RedEnvelopeInviterInfo>>() {
                override fun onSucceed(data: List<RedEnvelopeInviterInfo>) {
                    // onEach calls parseJsonToObject on every item and returns the same list, so
                    // the state receives the parsed items.
                    templates = data.onEach { it.parseJsonToObject() }
                }
            })
    }
}

/** 红包模板: tap one to see it. */
class RedEnvelopeTemplateListFra : RedEnvelopeTemplateBaseFra("红包模板") {
    @Composable
    override fun Body() = LazyColumn {
        items(templates) { t ->
            Column(Modifier.padding(10.dp).fillMaxWidth().background(Color.White).padding(15.dp).noRippleClick {
                // The tapped template goes into the bundle under "data", and the detail reads it
                // back as a Parcelable.
                startCommon(RedEnvelopeTemplateDetailFra::class.java, requireActivity(), bundleOf("data" to t))
            }) {
                Text(t.title, color = composeColor(R.color.black_222222), fontSize = 15.sp)
                // The description is clipped to two lines in the list.
                Text(t.description, color = composeColor(R.color.label_color), fontSize = 12.sp, maxLines = 2)
            }
        }
    }
}

/** A template ("data", else the first one) and its "使用此模板", which opens the release form preset from it. */
class RedEnvelopeTemplateDetailFra : RedEnvelopeTemplateBaseFra("模板详情") {
    @Suppress("DEPRECATION")
    @Composable
    override fun Body() {
        // The passed template wins; otherwise the first loaded template is used. With neither,
        // when there is no argument and the list is still empty, Body draws nothing. Because
        // templates is state, that fallback appears once loading succeeds.
        val t = arguments?.getParcelable<RedEnvelopeInviterInfo>("data") ?: templates.firstOrNull() ?: return
        Column(Modifier.padding(10.dp).fillMaxWidth().background(Color.White).padding(15.dp)) {
            Text(t.title, color = composeColor(R.color.black_222222), fontSize = 17.sp)
            Text(t.description, Modifier.padding(vertical = 10.dp), composeColor(R.color.grey_555555), 13.sp)
            Button({
                // The lambda adds the TYPE flag to the outgoing arguments. The returned result is
                // subscribed with no handlers, so it is ignored.
                ReleaseRedEnvelopeInviterFra.startForResult(requireActivity(), t) {
                    it.putInt("TYPE", ReleaseRedEnvelopeInviterFra.TYPE_TEMPLATE)
                }.subscribe()
            }, Modifier.fillMaxWidth()) { Text("使用此模板") }
        }
    }
}
