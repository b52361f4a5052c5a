/*
 * Gives a fragment a ComposeView as its view, whose content is the subclass's composable
 * setContentView.
 */
package com.briralia.fdtx.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/** A fragment whose view is the Compose content [setContentView]. */
abstract class BaseComposeFragment : Fragment() {
    @Composable
    abstract fun setContentView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, not just
            // until the view is detached, so detaching and reattaching the view does not dispose
            // it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { setContentView() }
        }
}
