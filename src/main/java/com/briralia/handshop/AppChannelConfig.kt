package com.briralia.handshop

/** Keys of the share/sign-in channels. The Douyin ones come from the backend (douyinGetClientKey) at start. */
object AppChannelConfig {
    var douyinClientKey: String = ""
    var douyinScope: String = ""

    /** The app's Weibo keys: set with -Dhandshop.weiboAppKey / -Dhandshop.weiboSecret (none by default). */
    @JvmStatic
    fun weiboAppKey(): String = System.getProperty("handshop.weiboAppKey").orEmpty()

    @JvmStatic
    fun weiboSecret(): String = System.getProperty("handshop.weiboSecret").orEmpty()
}
