/*
 * Gson adapter for Long that reads a JSON null as 0 but writes a null value as JSON null, so a
 * null written and read back comes back as 0.
 */
package com.draberia.dalsaren.common.ktx

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

internal class LongAdapter : TypeAdapter<Long>() {
  @Throws(IOException::class)
  override fun read(reader: JsonReader): Long? {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return 0L
    }
    // nextLong accepts a number or a numeric string; any other token throws.
    return reader.nextLong()
  }

  @Throws(IOException::class)
  override fun write(writer: JsonWriter, value: Long?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.value(value.toLong())
  }
}
