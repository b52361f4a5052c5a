package com.briralia.handshop.utils

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature

object JacksonUtil {
    /** Lenient mapper: unknown fields are skipped, empty beans serialise as `{}`. */
    @JvmStatic
    val mapper: ObjectMapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)

    /** The object read from [json], or null when the text is empty or not of that shape. */
    @JvmStatic
    fun <T> readValue(json: String?, cls: Class<T>): T? =
        if (json.isNullOrBlank()) null else try {
            mapper.readValue(json, cls)
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun getJsonData(obj: Any?): String = mapper.writeValueAsString(obj)

    /** A collection [coll] of [elem] read from [json]; null when the text is empty or unreadable. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun readCollectionValue(json: String?, coll: Class<*>, elem: Class<*>): Any? =
        if (json.isNullOrBlank()) null else try {
            mapper.readValue<Any>(
                json,
                mapper.typeFactory.constructCollectionType(coll as Class<out Collection<*>>, elem)
            )
        } catch (e: Exception) {
            null
        }
}
