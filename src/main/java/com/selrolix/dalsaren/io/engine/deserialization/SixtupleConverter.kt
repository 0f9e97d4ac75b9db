/*
 * Builds a Sextuple from the six values readTuple returns for the keys and adapters, taken in
 * order; fewer than six entries throws at indexing.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import app.base.ui.util.Sextuple

import okhttp3.ResponseBody

import retrofit2.Converter

class SixtupleConverter(private val typeAdapters: List<TypeAdapter<*>>, private val keys: List<String>, private val gson: Gson) : Converter<ResponseBody, Sextuple<*, *, *, *, *, *>> {

    override fun convert(body: ResponseBody): Sextuple<*, *, *, *, *, *> {
        val list = TupleConverterFactory.readTuple(body, typeAdapters, keys, gson)
        return Sextuple(list[0],list[1],list[2],list[3],list[4],list[5])
    }


}
