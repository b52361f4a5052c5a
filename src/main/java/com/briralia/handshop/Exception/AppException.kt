package com.briralia.handshop.Exception

/** An error with the backend's code and message (or −1 and a message of the app's own). */
class AppException(val code: Int, val msg: String?) : RuntimeException(msg) {
    constructor(msg: String?) : this(-1, msg)
}
