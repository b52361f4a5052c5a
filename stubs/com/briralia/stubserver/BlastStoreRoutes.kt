package com.briralia.stubserver

/** The stand-in's handlers for this area's endpoints; a handler reads and changes call.state("blast"). */
object BlastStoreRoutes {
    fun register(r: Router) {
    }
}
