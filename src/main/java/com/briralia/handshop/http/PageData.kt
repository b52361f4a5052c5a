package com.briralia.handshop.http

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A page of records inside [Data]: {"data":[...]}. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PageData<T> {
    var data: ArrayList<T> = ArrayList()
}
