/*
 * Gson factory that supplies custom adapters for String, Int, Boolean, Float, Long and Double, and
 * returns null for every other type so Gson falls back to its own adapters.
 */
package com.draberia.dalsaren.common.ktx

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

internal class NullStringToEmptyAdapterFactory : TypeAdapterFactory {
  override fun <P> create(gson: Gson, type: TypeToken<P>): TypeAdapter<P>? {
    // Unchecked cast; each branch casts its adapter to TypeAdapter<P>, relying on the raw-type
    // match.
    val rawType = type.rawType as Class<P>
    return when {
      rawType == String::class.java -> StringAdapter() as TypeAdapter<P>
      // Int::class.java and the other numeric classes here are the primitive types, so boxed
      // fields such as a Kotlin Long? (java.lang.Long) do not match and keep Gson's default
      // handling.
      rawType == Int::class.java -> IntegerAdapter() as TypeAdapter<P>
      rawType == Boolean::class.java -> BooleanAdapter() as TypeAdapter<P>
      rawType == Float::class.java -> FloatAdapter() as TypeAdapter<P>
      rawType == Long::class.java -> LongAdapter() as TypeAdapter<P>
      rawType == Double::class.java -> DoubleAdapter() as TypeAdapter<P>
      else -> null
    }
  }
}
