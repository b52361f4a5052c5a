/*
 * Returns an Int callback that ignores its argument and does nothing.
 */
package com.briralia.handshop.blast_store.view

internal fun AddStoreVideoPartFragment.noOpIntAction(): (Int) -> Unit = {}
