/*
 * Parses the response into its content object and returns the entry under contentKey, turned into
 * T by the adapter.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.draberia.dalsaren.common.net.http.parseContent

import okhttp3.ResponseBody

import retrofit2.Converter

class SingleConverter<T>(private val contentKey: String, private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    override fun convert(body: ResponseBody): T {

        // use closes the body even when parsing throws; a missing key fails with an exception
        // instead of yielding null.
        body.use {
            val jo = parseContent(body, gson)
            val e = jo[contentKey] ?: throw JsonIOException("Could not find the json content with [$contentKey] as the key")
            return adapter.fromJsonTree(e)
        }

    }

}
