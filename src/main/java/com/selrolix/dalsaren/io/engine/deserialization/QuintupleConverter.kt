/*
 * Works like the other tuple converters but for five values: readTuple's list is mapped by
 * position into a Quintuple, so it must hold at least five entries.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.selrolix.dalsaren.common.Quintuple

import okhttp3.ResponseBody

import retrofit2.Converter

class QuintupleConverter(private val typeAdapters: List<TypeAdapter<*>>, private val keys: List<String>, private val gson: Gson) : Converter<ResponseBody, Quintuple<*, *, *, *, *>> {
    override fun convert(body: ResponseBody): Quintuple<*, *, *, *, *> {
        val list = TupleConverterFactory.readTuple(body, typeAdapters, keys, gson)
        return Quintuple(list[0],list[1],list[2],list[3],list[4])
    }


}
