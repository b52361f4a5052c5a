/*
 * Reads the Category list under "array"; a null bundle or missing key gives null.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle
import com.briralia.handshop.blast_store.model.Category

internal val AddWorksCategories = { bundle: Bundle? ->
    bundle?.getParcelableArrayList<Category>("array")
}
