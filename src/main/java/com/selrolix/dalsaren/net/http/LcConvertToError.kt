/*
 * Reads the response body as text, parses it as a JSON object and returns its "content" object;
 * malformed JSON throws, and string() consumes the body.
 */
package com.selrolix.dalsaren.net.http

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody

@Throws(Exception::class)
fun bodyToContent(body: ResponseBody, gson: Gson): JsonObject {
    val content = body.string()
    val jsonObject = JsonParser.parseString(content).asJsonObject
    val contentjsonObject = jsonObject.getAsJsonObject("content")
    return contentjsonObject
}
