/*
 * Shows a centred, cancelable dialog for a Shop passed in through its arguments bundle. start is
 * the entry point: it stores the shop under the key "shop" and shows the dialog. initView reads
 * the shop back and requests the code image string for shop.orgId. The response lands in the
 * qrCode state. The logo, name and buttons render at once, but the code image appears only after
 * that request succeeds.
 */
package com.briralia.handshop.blast_store.view.staff_promote

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.Shop
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.dialog.ComposeDialog
import com.briralia.handshop.ext.rememberGlidePainter
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor

/** The shop's store code for customers to scan: logo, name and the code image from the server. */
class BlastStoreQRcodeDialog : ComposeDialog<Boolean>() {
    companion object {
        fun start(act: FragmentActivity, shop: Shop) {
            BlastStoreQRcodeDialog().apply { arguments = bundleOf("shop" to shop) }.show(act)
        }
    }

    /**
     * Defaults to an empty Shop. If the argument is missing, the dialog still renders and the
     * request goes out with that default's orgId.
     */
    private var shop = Shop()
    /**
     * Empty until the request succeeds, and that empty value keeps the code image out of the
     * layout.
     */
    private val qrCode = mutableStateOf("")

    override fun initView() {
        super.initView()
        // Must run before the request below, because the request reads shop.orgId.
        arguments?.getParcelable<Shop>("shop")?.let { shop = it }
        cancelable = true
        // Only onSucceed is overridden here, so on failure qrCode stays empty and no code image is
        // drawn.
        HttpApiService.api.shopCodeQrCode(shop.orgId).composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<String>() {
                override fun onSucceed(data: String) {
                    // Writing the state recomposes the content, which then adds the 200 dp code
                    // image.
                    qrCode.value = data
                }
            })
    }

    @Composable
    override fun ComposableContent() {
        Column(
            Modifier.width(280.dp).background(composeColor(R.color.white), RoundedCornerShape(8.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(shop.orgLogo.rememberGlidePainter(40.dp, 40.dp), "", Modifier.size(40.dp))
            Text(shop.orgName, Modifier.padding(top = 8.dp), color = composeColor(R.color.black_222222), fontSize = 16.sp)
            if (qrCode.value.isNotEmpty()) {
                Image(qrCode.value.rememberGlidePainter(200.dp, 200.dp), "门店码", Modifier.padding(vertical = 15.dp).size(200.dp))
            }
            Text("扫码进店", color = composeColor(R.color.grey_888888), fontSize = 13.sp)
            // Closing only dismisses; no value is emitted to the caller.
            Text("关闭", Modifier.padding(top = 15.dp).noRippleClick { dismiss() }, color = composeColor(R.color.color_435fa1), fontSize = 14.sp)
        }
    }

    override fun getGravity() = Gravity.CENTER
}
