package com.briralia.handshop.blast_store.route

import android.os.Bundle
import com.briralia.handshop.blast_store.model.RedBagData

/**
 * Same lookup as RedBagPayData: null if the bundle or "data" is missing.
 */
internal val RedBagPaySuccessData = { bundle: Bundle? ->
    bundle?.getParcelable<RedBagData>("data")
}
