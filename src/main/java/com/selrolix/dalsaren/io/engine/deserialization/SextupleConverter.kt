/*
 * Retrofit converter that turns a response body into a Sextuple. TupleConverterFactory.readTuple
 * parses the body into a list using the adapters, keys and gson, and the first six entries become
 * the tuple's elements in order.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import app.base.ui.util.Sextuple

import okhttp3.ResponseBody

import retrofit2.Converter

internal class SextupleConverter(
    private val adapters: List<TypeAdapter<*>>,
    private val keys: List<String>,
    private val gson: Gson
) : Converter<ResponseBody, Sextuple<*, *, *, *, *, *>> {

    override fun convert(value: ResponseBody): Sextuple<*, *, *, *, *, *> {
        return TupleConverterFactory
            .readTuple(value, adapters, keys, gson)
            .let { list ->
                Sextuple(
                    list[0], list[1], list[2], list[3], list[4], list[5]
                )
            }
    }
}
