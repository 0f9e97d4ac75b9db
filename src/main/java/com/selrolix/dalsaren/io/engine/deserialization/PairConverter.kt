/*
 * Reads the tuple for its keys and type adapters from the response body and returns the first two
 * elements as a Pair, by position.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import okhttp3.ResponseBody

import retrofit2.Converter

class PairConverter(
    private val typeAdapters: List<TypeAdapter<*>>,
    private val keys: List<String>,
    private val gson: Gson
) : Converter<ResponseBody, Pair<*, *>> {
    override fun convert(body: ResponseBody): Pair<*, *> {
        val list = TupleConverterFactory.readTuple(body, typeAdapters, keys, gson)
        return list[0] to list[1]
    }


}
