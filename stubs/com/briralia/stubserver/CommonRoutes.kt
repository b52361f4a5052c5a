package com.briralia.stubserver

/** The stand-in's handlers that belong to no area: the signed-in account ("account" in the data file). */
object CommonRoutes {
    fun register(r: Router) {
        r.api("getPersonalInfo") { c -> c.state("account").takeIf { it.has("user") } ?: throw ApiError(401, "未登录") }
    }
}
