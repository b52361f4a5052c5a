// Stand-in for QMUI's View.onClick (com.qmuiteam:qmui serves onClick(wait: Long, block) only, which does not take
// the call forms the app uses, e.g. onClick(someClickObject)): a click listener that runs the block.
package com.qmuiteam.qmui.kotlin

import android.view.View

fun View.onClick(block: (View) -> Unit) = setOnClickListener { block(it) }
