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

    /** Difference between the server clock and this one, learnt from the replies. */
    @Volatile
    var serverTimeOffset = 0L

    /** The server's current time in ms. */
    @JvmStatic
    fun serverTime(): Long = System.currentTimeMillis() + serverTimeOffset
}
