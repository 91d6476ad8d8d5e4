/*
 * Builds JSON OkHttp request bodies for the service's @Body parameters by serializing maps with
 * one shared, lazily created Gson.
 */
package com.sellevex.baselib.net

import com.google.gson.Gson

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object NetUtils {

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Gson writes the map as a JSON object; if the media type string does not parse,
     * toMediaTypeOrNull returns null and the body carries no content type.
     */
    fun <K, V> buildJsonRequestBody(map: Map<K, V>): RequestBody {
        val type = "application/json;charset=UTF-8".toMediaTypeOrNull()
        return gson.toJson(map).toRequestBody(type)
    }

    /**
     * Produces {"gender": gender, "country": country}.
     */
    fun preferenceParam(gender: String, country: String): RequestBody {
        val map = HashMap<String, String>()
        map["gender"] = gender
        map["country"] = country
        return buildJsonRequestBody(map)
    }

}
