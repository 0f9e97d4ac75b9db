/*
 * Builds Retrofit response converters that pair a single key, read from the method annotations,
 * with a Gson adapter for the declared type and hand both to SingleConverter. Whenever the type or
 * annotations do not fit, the factory returns null, so Retrofit moves on to its other converter
 * factories.
 */
package app.content.adapters

import app.base.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class SingleConverterFactory(private val gson: Gson) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        if (type is GenericArrayType || type is WildcardType) {
            return null
        }
        if (annotations == null) {
            return null
        }
        val values = SingleAnnotations.parseValues(annotations) ?: return null
        // Only exactly one parsed value is accepted; no values or several values make the factory
        // decline.
        if (values.size != 1) {
            return null
        }
        val key = values[0]
        val adapter = gson.getAdapter(TypeToken.get(type))
        return SingleConverter(key, gson, adapter)
    }

    companion object {
        private val logger = Logger(tag = "SingleConverterFactory")
    }
}
