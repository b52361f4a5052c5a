package com.briralia.handshop

/** App settings. */
object Config {
    /**
     * Base URL of the backend, ending with "/". Set at start (the tests and the README's start point it at
     * the stand-in server on loopback, on the port it chose); `-Dhandshop.baseUrl=...` also sets it.
     */
    @JvmStatic
    var baseUrl: String = System.getProperty("handshop.baseUrl").orEmpty()

    /** Where uploaded files are stored and served: ImageProxy.makeHttpUrl(path) = fileHost + path. */
    @JvmStatic
    val fileHost: String get() = baseUrl + "files/"

    /** Secret of the one-key login service; the stand-in service has no carrier token, so none is set. */
    var oneKeyLoginAppSecret: String = ""

    /** The current time in ms (the stand-in server runs on this machine's clock). */
    @JvmStatic
    fun serverTime(): Long = System.currentTimeMillis()
}
