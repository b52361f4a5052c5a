/*
 * Reads "bossOrgId" as a Long; a missing key gives 0, and a null bundle gives null.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle

internal val VideoPreviewListBossOrgId = { bundle: Bundle? ->
    bundle?.getLong("bossOrgId")
}
