package com.briralia.handshop.helper
import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import com.briralia.handshop.modle.ShareInfo
object ShareMoreHelper { enum class ContentType { CREATIVE_VIDEO }
  class Info : ShareInfo() { var contentType: ContentType? = null; fun helper() = this; fun startShare(a: FragmentActivity) {} }
  fun shareInfo() = Info(); fun checkStaffExpiration(a: FragmentActivity, orgId: Long): Observable<Any> = Observable.just(Any()) }
object PlatformAuthHelper { fun toAuth(a: FragmentActivity, p: String): Observable<String> = Observable.just("c") }
class PayResult(val resultStatus: String)
class WeChatPayHelper { companion object { fun with(c: Context) = WeChatPayHelper() }; fun pay(a: String, b: String, c: String, d: String, e: String): Observable<PayResult> = Observable.just(PayResult("6001")) }
