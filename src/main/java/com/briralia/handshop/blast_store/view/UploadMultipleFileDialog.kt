/*
 * Shows a spinner with a caption that whoever owns the dialog updates by assigning progressText.
 * Because progressText is backed by Compose state, each assignment recomposes only the caption and
 * does not rebuild the dialog. Nothing in this code emits a value or dismisses the dialog, so
 * closing it is left to whoever shows it.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.dialog.ComposeDialog

/** Progress of an image upload ("正在上传图片（k/n）"); cannot be cancelled. */
class UploadMultipleFileDialog : ComposeDialog<Boolean>() {
    /**
     * Starts empty, so the caption stays blank until the first assignment.
     */
    var progressText by mutableStateOf("")

    override fun initView() {
        super.initView()
        // Set after the base setup runs, so the base class cannot override it.
        cancelable = false
    }

    @Composable
    override fun ComposableContent() {
        // The 0xCC alpha on black gives a translucent dark card, which is why the spinner and the
        // text are white.
        Column(
            Modifier.background(Color(0xCC000000), RoundedCornerShape(8.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = Color.White)
            Text(progressText, Modifier.padding(top = 12.dp), color = Color.White, fontSize = 14.sp)
        }
    }
}
