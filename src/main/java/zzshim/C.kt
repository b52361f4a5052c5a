package com.briralia.handshop.compose_component
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
@Composable fun MDialog(alignment: Alignment = Alignment.Center, onDismissRequest: () -> Unit, content: @Composable BoxScope.() -> Unit) { Box { content() } }
