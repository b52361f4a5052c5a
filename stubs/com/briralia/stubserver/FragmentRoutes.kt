package com.briralia.stubserver

/** The stand-in's handlers for this area's endpoints; a handler reads and changes call.state("fragment"). */
object FragmentRoutes {
    fun register(r: Router) {
    }
}
