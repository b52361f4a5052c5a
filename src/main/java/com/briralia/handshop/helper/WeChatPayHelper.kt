// Stand-in for WeChat Pay (its SDK is not in the app and cannot pay here): pay() records the request and answers
// at once with the status the payment ends in, 6001 (cancelled, i.e. unpaid) unless a test's own call to
// setPaidForTest(true) makes it 9000 (paid).
package com.briralia.handshop.helper

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.briralia.handshop.modle.PayResult
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList

class WeChatPayHelper private constructor() {
    /** A payment asked for, and whether it went through ([paid]: the pay service's order query reads it). */
    class PayRequest(val partnerId: String?, val prepayId: String?, val sign: String?, val nonceStr: String?, val timeStamp: String?, val paid: Boolean = false)

    fun pay(partnerId: String?, prepayId: String?, sign: String?, nonceStr: String?, timeStamp: String?): Observable<PayResult> =
        Observable.fromCallable {
            requests.add(PayRequest(partnerId, prepayId, sign, nonceStr, timeStamp, paid))
            PayResult(if (paid) PAID else CANCELLED)
        }

    companion object {
        const val PAID = 9000
        const val CANCELLED = 6001

        /** Every pay request, in order. */
        @JvmField
        val requests = CopyOnWriteArrayList<PayRequest>()

        @Volatile
        private var paid = false

        /** Makes the following payments succeed (true) or be cancelled (false, the default). */
        @VisibleForTesting
        @JvmStatic
        fun setPaidForTest(paid: Boolean) {
            this.paid = paid
        }

        @JvmStatic
        fun with(@Suppress("UNUSED_PARAMETER") ctx: Context) = WeChatPayHelper()
    }
}
