package com.briralia.handshop.ext

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.fragment.app.FragmentActivity

/** The FragmentActivity behind a composition's LocalContext, in the three forms the screens call. */
object ComposeExt {
    val ProvidableCompositionLocal<Context>.fraAct: FragmentActivity?
        @Composable get() = current.fragmentActivity()

    @Composable
    @JvmName("fraActOf")
    fun getFraAct(local: ProvidableCompositionLocal<Context>): FragmentActivity? = local.current.fragmentActivity()

    @Composable
    @JvmName("fraActOfLocal")
    fun ProvidableCompositionLocal<Context>.getFraAct(): FragmentActivity? = current.fragmentActivity()

    private tailrec fun Context?.fragmentActivity(): FragmentActivity? = when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext.fragmentActivity()
        else -> null
    }
}
