/*
 * Hosts the script preview in a full-screen black ConstraintLayout. It hands the whole body to
 * CreativePreviewMainConstraintLayoutContent, passing along the layout scope, this preview, the
 * script, the nav controller and the activity.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.briralia.handshop.blast_store.route.BlastStoreNavHost
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.modle.VideoScriptInfo

/** Preview of a script: the template video with its titles and aside text, on black. */
class CreativePreview {
    @Composable
    fun Main(info: VideoScriptInfo) {
        val act = ComposeExt.getFraAct(LocalContext)
        val nav = BlastStoreNavHost.localNav
        ConstraintLayout(Modifier.fillMaxSize().background(Color.Black)) {
            // The content object is built and invoked by hand with the current composer and 0 as
            // its changed flags. It is recreated on every recomposition, so it always composes
            // inside this ConstraintLayout's scope.
            CreativePreviewMainConstraintLayoutContent(this, 0, {}, this@CreativePreview, info, nav, act).invoke(currentComposer, 0)
        }
    }
}
