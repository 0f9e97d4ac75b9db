/*
 * A Retrofit converter factory that claims only methods whose annotations yield exactly one
 * content key, and answers them with a SingleConverter built from a Gson adapter for the return
 * type.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrolix.dalsaren.util.LCLogger

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class SingleConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>?, retrofit: Retrofit): Converter<ResponseBody, *>? {


        // Returning null here, as on the other early exits, lets Retrofit try the next registered
        // converter factory.
        if (type is GenericArrayType || type is WildcardType) {
            return null
        }

        val keys = annotations?.let { TupleConverterFactory.contentKeys(it) } ?: return null

        if (keys.size != 1) {
            return null
        }
        val key = keys[0]


        val adapter = gson.getAdapter(TypeToken.get(type))

        return SingleConverter(key, gson, adapter)

    }

    companion object {
        private val logger = LCLogger(tag = "SingleConverterFactory")
    }
}
