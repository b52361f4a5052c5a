package com.briralia.handshop.modle.dynamic

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/** A marketing material post. */
class DynamicInfo(var id: Long = 0, var title: String = "", var coverImage: String? = null) : JsonObject, Serializable

/** An online product. */
class OnlineProductInfo(var id: Long = 0, var name: String = "", var coverImage: String? = null) : JsonObject, Serializable
