/*
 * Bridges org.json JSONObject values into Gson by converting through JSON text in both directions,
 * so a model field can hold a raw JSONObject.
 */
package com.selrolix.dalsaren.io.engine

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONObject

class JSONObjectTypeAdapter : JsonDeserializer<JSONObject>, JsonSerializer<JSONObject> {
    // A null node becomes an empty object.
    override fun deserialize(reader: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JSONObject {
        // Any other element is printed and re-parsed, so an array or primitive makes the
        // JSONObject constructor throw JSONException.
        return if (reader is JsonNull) {
            JSONObject()
        } else JSONObject(reader.toString())
    }

    override fun serialize(writer: JSONObject?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A null object serializes as JsonNull; otherwise its text is parsed into a Gson tree.
        return if (writer == null) JsonNull.INSTANCE else JsonParser.parseString(writer.toString())
    }
}
