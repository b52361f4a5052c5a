/*
 * Reads the RedBagData parcel under "data"; a null bundle or missing key gives null.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle
import com.briralia.handshop.blast_store.model.RedBagData

internal val RedBagPayData = { bundle: Bundle? ->
    bundle?.getParcelable<RedBagData>("data")
}
