/*
 * Binds a position to the delete callback, always passing false as the flag.
 */
package com.briralia.handshop.blast_store.view

internal class DeleteItemAction(private val onDeleteItem: (Int, Boolean) -> Unit, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        onDeleteItem(position, false)
    }
}
