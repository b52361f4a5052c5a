package com.briralia.stubserver

/** The stand-in's handlers for this area's endpoints; a handler reads and changes call.state("douyin"). */
object DouyinRoutes {
    fun register(r: Router) {
    }
}
