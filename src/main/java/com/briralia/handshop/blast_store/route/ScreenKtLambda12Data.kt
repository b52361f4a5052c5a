package com.briralia.handshop.blast_store.route

import android.os.Bundle
import com.briralia.handshop.blast_store.model.RedBagData

/**
 * Same lookup as ScreenKtLambda10Data: null if the bundle or "data" is missing.
 */
internal val ScreenKtLambda12Data = { backStackEntry: Bundle? ->
    backStackEntry?.getParcelable<RedBagData>("data") as? RedBagData
}
