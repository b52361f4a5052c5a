/*
 * Reads the "refresh" flag, which is false when the key is absent and null only when the bundle is
 * null.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle

internal val RedBagSettingListRefreshArg = { bundle: Bundle? ->
    bundle?.getBoolean("refresh", false)
}
