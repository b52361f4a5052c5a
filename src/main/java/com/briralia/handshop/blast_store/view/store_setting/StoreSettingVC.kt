/*
 * Lets the shop edit its store address. The screen is a Compose form whose text field is bound to
 * one state value. The settings request fills that value when it answers, and the save request
 * sends it. The activity closes only after a save succeeds.
 */
package com.briralia.handshop.blast_store.view.store_setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.fasterxml.jackson.databind.JsonNode
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor

/** The shop's address for the store code ("门店地址"). */
class StoreSettingVC : AppCompatActivity() {
    /**
     * Single source of the address: typed edits, the loaded value and the save request all read or
     * write it.
     */
    private val address = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                Column(Modifier.padding(15.dp)) {
                    Text("门店地址")
                    TextField(address.value, { address.value = it }, Modifier.fillMaxWidth())
                    Button({ save() }, Modifier.padding(top = 15.dp)) { Text("保存") }
                }
            }
        })
        // Sent after the content is set, so the field first shows empty; if the answer arrives
        // after the user has typed, it replaces their text.
        HttpApiService.api.shopCodeSettingIndex().composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<JsonNode>() {
                override fun onSucceed(data: JsonNode) {
                    // A missing or null address field leaves the field empty.
                    address.value = data.path("address").asText("")
                }
            })
    }

    private fun save() {
        // Blank input, spaces included, only shows a toast and sends nothing.
        if (address.value.isBlank()) return ViewUtils.showToast("请输入门店地址")
        HttpApiService.api.shopCodeSaveAddress(address.value).composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<JsonNode>(this, true, true) {
                override fun onSucceed(data: JsonNode) {
                    ViewUtils.showToast("保存成功")
                    finish()
                }
            })
    }
}
