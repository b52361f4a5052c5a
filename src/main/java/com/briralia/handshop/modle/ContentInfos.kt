package com.briralia.handshop.modle

import java.io.Serializable

/** A marketing activity that content can be linked to. */
class SelectRelationActivityInfo(var id: Long? = null, var title: String = "", var coverImage: String? = null) :
    JsonObject, Serializable

/** A custom mini-program page. */
class DiyPageInfo(var id: String? = null, var name: String? = null) : JsonObject, Serializable
