/*
 * Builds a Triple from the first three values that readTuple decodes from the body, in the order
 * of the keys list, so element i comes from keys[i].
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import retrofit2.Converter

class TripleConverter(
    val adapters: List<TypeAdapter<*>>,
    val keys: List<String>,
    val gson: Gson
) : Converter<ResponseBody, Triple<*, *, *>?> {
    override fun convert(value: ResponseBody) =
        TupleConverterFactory.readTuple(value, adapters, keys, gson).let {
            Triple(it[0], it[1], it[2])
        }
}
