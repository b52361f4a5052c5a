/*
 * Reads the CategoryMode under "mode", falling back to DEFAULT when the bundle or key is missing
 * or the value is another type.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle
import com.briralia.handshop.blast_store.view.store_setting.StoreSettingUiState

internal val AddWorksMode = { bundle: Bundle? ->
    (bundle?.getSerializable("mode") as? StoreSettingUiState.CategoryMode)
        ?: StoreSettingUiState.CategoryMode.DEFAULT
}
