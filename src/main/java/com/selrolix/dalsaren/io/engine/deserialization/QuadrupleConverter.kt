/*
 * Reads the values for its keys with the matching type adapters, then builds a Quadruple from
 * elements 0 to 3; a list shorter than four throws IndexOutOfBoundsException.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.selrolix.dalsaren.common.Quadruple

import okhttp3.ResponseBody

import retrofit2.Converter

class QuadrupleConverter(private val typeAdapters: List<TypeAdapter<*>>, private val keys: List<String>, private val gson: Gson) : Converter<ResponseBody, Quadruple<*, *, *, *>> {
    override fun convert(body: ResponseBody): Quadruple<*, *, *, *> {
        val list = TupleConverterFactory.readTuple(body, typeAdapters, keys, gson)
        return Quadruple(list[0],list[1],list[2],list[3])
    }


}
