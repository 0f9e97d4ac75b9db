/*
 * Parses a response body's text as a JSON object and returns its nested "content" object.
 */
package com.draberia.dalsaren.common.net.http

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody

fun parseContent(body: ResponseBody, gson: Gson): JsonObject = JsonParser.parseString(body.string())
        .asJsonObject.getAsJsonObject("content")
