/*
 * Lets Retrofit turn JSON response bodies into Pair, Triple or larger tuple types, with each slot
 * read from a named field of one JSON object. responseBodyConverter takes the declared return
 * type, gets one Gson adapter per type argument, pairs them with the names from @InnerContentKeys,
 * and picks a converter sized to the tuple. Each converter then calls readTuple, which decodes
 * field keys[i] with adapters[i]. The key count must equal the number of type arguments, and that
 * is checked both here and again in readTuple.
 */
package com.selrolix.dalsaren.io.engine.deserialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.draberia.dalsaren.common.net.error.InnerKeyLengthIllegalException
import com.draberia.dalsaren.common.net.http.parseContent
import com.selrolix.dalsaren.common.Quadruple
import com.selrolix.dalsaren.common.Quintuple
import app.base.ui.util.Sextuple
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.io.use

class TupleConverterFactory(val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * Raw classes this factory accepts; any other return type is left to the other converter
         * factories.
         */
        val tupleClasses = setOf(
            Pair::class.java,
            Triple::class.java,
            Quadruple::class.java,
            Quintuple::class.java,
            Sextuple::class.java
        )

        fun contentKeys(annotations: Array<out Annotation>): Array<String>? {
            annotations.forEach {
                if (it is InnerContentKeys) {
                    return arrayOf(*it.keys)
                }
            }
            return null
        }

        /**
         * Returns one value per key, in key order, with null for a key whose lookup gives no
         * element.
         */
        fun readTuple(
            body: ResponseBody,
            adapters: List<TypeAdapter<*>>,
            keys: List<String>,
            gson: Gson
        ): List<Any?> {
            if (adapters.size != keys.size) {
                throw InnerKeyLengthIllegalException(keys)
            }

            // use closes the body once reading finishes or throws.
            return body.use {
                val result = mutableListOf<Any?>()
                val jsonObject = parseContent(body, gson)

                for (i in keys.indices) {
                    val adapter = adapters[i]
                    val element = jsonObject[keys[i]]

                    if (element == null) {
                        result.add(null)
                    } else {
                        result.add(adapter.fromJsonTree(element))
                    }
                }

                result
            }
        }
    }

    /**
     * getParameterUpperBound turns a wildcard argument into its bound, so Triple<String, Int,
     * User> gives three tokens in declaration order.
     */
    fun typeTokens(type: ParameterizedType) = mutableListOf<TypeToken<*>>().also {
        for (i in type.actualTypeArguments.indices) {
            it.add(TypeToken.get(Converter.Factory.getParameterUpperBound(i, type)))
        }
    }.toTypedArray()

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>?,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val tokenRawClass = TypeToken.get(type).rawType
        if (!tupleClasses.contains(tokenRawClass)) {
            return null
        }
        // A raw Pair or Triple with no type arguments cannot give adapters, so Retrofit falls back
        // to another factory.
        if (type !is ParameterizedType) {
            return null
        }
        val key = annotations
            ?.let { contentKeys(it) }
        val tokens = typeTokens(type)

        // For example, Triple with @InnerContentKeys("a", "b") fails with "Expecting 3 but found
        // 2", and a missing annotation reports 0.
        if (key == null || key.size != tokens.size) {
            throw InnerKeyLengthIllegalException(
                key?.toList() ?: ArrayList(),
                "Retrofit interface should be annotated with @InnerContentKeys. Expecting ${tokens.size} but found ${key?.size ?: 0}"
            )
        }
        
        val adapters = tokens.map {
            gson.getAdapter(it)
        }

        // The key count has already been matched to the type-argument count, so three keys pick
        // TripleConverter.
        val converter = when (key.size) {
            2 -> PairConverter(adapters, key.toList(), gson)
            3 -> TripleConverter(adapters, key.toList(), gson)
            4 -> QuadrupleConverter(adapters, key.toList(), gson)
            5 -> QuintupleConverter(adapters, key.toList(), gson)
            6 -> SixtupleConverter(adapters, key.toList(), gson)
            else -> null
        }

        return converter
    }
}
