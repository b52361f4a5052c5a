package com.briralia.handshop.blast_store.model

import com.briralia.handshop.modle.JsonObject

/** A head-office material library: the head office's org id, its name and how many items it holds. */
data class HQVideoBank(val topOrgId: Long = 0, val name: String = "", val total: Int = 0) : JsonObject
