/*
 * Turns a Retrofit response body into a list of values read from its "content" object, for
 * declared types whose raw class is in supportedRawTypes. responseBodyConverter checks the type
 * and reads key names from the InnerContentKeys annotation. It then builds one Gson adapter per
 * type argument and picks a converter class by key count. parseContent pairs adapter i with key i.
 * Returning null lets Retrofit try the next converter factory.
 */
package com.app.base.data.remote.converter

import com.app.base.model.ActionItemProvider
import com.app.base.model.BaseListAdapter
import com.app.base.model.PairMapper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads the "content" object of a response into a tuple type, one element per key given by [InnerContentKeys].
 */
class ContentConverterFactory(@JvmField val gson: Gson) : Converter.Factory() {

    companion object {

        /**
         * Only the first InnerContentKeys annotation counts; a null result makes
         * responseBodyConverter throw.
         */
        fun keys(annotations: Array<Annotation>): Array<String>? {
            for (annotation in annotations) {
                if (annotation is InnerContentKeys) {
                    return annotation.keys
                }
            }
            return null
        }

        fun parseContent(value: ResponseBody, adapters: List<TypeAdapter<*>>,
                         keys: List<String>, gson: Gson): List<*> {
            if (adapters.size != keys.size) {
                throw IllegalArgumentException("adapters and keys must have the same size")
            }
            val result = ArrayList<Any>()
            // Any parse failure is passed on to the caller, so a partial list is never returned.
            try {
                val hintReader = gson.newJsonReader(value.charStream())
                val parser = JsonParser()
                val root = parser.parse(hintReader)
                // Throws if the root is not a JSON object; for a key absent under "content",
                // obj.get yields null, which is passed to the adapter as is.
                val obj = root.asJsonObject.getAsJsonObject("content")
                for (i in keys.indices) {
                    val key = keys[i]
                    result.add(adapters[i].fromJsonTree(obj.get(key)))
                }
            } catch (e: Exception) {
                throw e
            } finally {
                // The body is closed on both the success and the failure path.
                value.close()
            }
            return result
        }

        private fun parameterUpperBound(index: Int, type: ParameterizedType): Type {
            // Taking the upper bound resolves a wildcard argument such as out Foo to Foo.
            return Converter.Factory.getParameterUpperBound(index, type)
        }

        @JvmField
        val supportedRawTypes: Set<Class<out Any>> = setOf(Pair::class.java, Triple::class.java, PairMapper::class.java, BaseListAdapter::class.java, ActionItemProvider::class.java)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        val rawType = TypeToken.get(type).rawType
        if (!ContentConverterFactory.supportedRawTypes.contains(rawType)) {
            return null
        }

        if (type !is ParameterizedType) {
            return null
        }

        val keys = annotations?.let { keys(it) }
        val typeTokens = typeArguments(type)
        // For example, Triple<A, B, C> annotated with two keys fails with "Expecting 3 but found
        // 2"; a missing annotation reports 0 found.
        if (keys == null || keys.size != typeTokens.size) {
            throw IllegalArgumentException("Retrofit interface should be annotated with @InnerContentKeys. " +
                    "Expecting ${typeTokens.size} but found ${keys?.size ?: 0}")
        }
        val typeAdapters = ArrayList<TypeAdapter<*>>()
        for (it in typeTokens) {
            typeAdapters += gson.getAdapter(it)
        }
        // Key count equals type-argument count here; counts outside 2 to 6 return null.
        return when (keys.size) {
            2 -> TwoContentConverter(typeAdapters, keys.asList(), gson)
            3 -> ThreeContentConverter(typeAdapters, keys.asList(), gson)
            4 -> FourContentConverter(typeAdapters, keys.asList(), gson)
            5 -> FiveContentConverter(typeAdapters, keys.asList(), gson)
            6 -> SixContentConverter(typeAdapters, keys.asList(), gson)
            else -> null
        }
    }

    /**
     * Tokens keep declaration order, so token i lines up with key i.
     */
    fun typeArguments(type: ParameterizedType): Array<TypeToken<*>> {
        val actualTypeArguments = type.actualTypeArguments


        val types = ArrayList<TypeToken<*>>()

        for (i in actualTypeArguments.indices) {
            types += TypeToken.get(parameterUpperBound(i, type))

        }

        return types.toTypedArray()

    }
}
