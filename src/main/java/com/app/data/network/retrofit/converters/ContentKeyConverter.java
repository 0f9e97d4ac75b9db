/*
 * Deserializes a response body by parsing it fully into a JSON tree, stepping into the top-level
 * "content" object and passing only the member named by contentKey to the Gson adapter, so sibling
 * fields are never read into the result.
 */
package com.app.data.network.retrofit.converters;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.TypeAdapter;

public final class ContentKeyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;
    public final String contentKey;
    public final Gson gson;

    public ContentKeyConverter(String contentKey, Gson gson, TypeAdapter<T> adapter) {
        this.contentKey = contentKey;
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) {
        // Creating the reader through the Gson instance applies that instance's reader settings,
        // such as leniency, to the stream.
        JsonReader reader = this.gson.newJsonReader(value.charStream());
        try {
            JsonElement parsed = new JsonParser().parse(reader);
            // Only the element stored under "content" -> contentKey is deserialized.
            JsonElement content = parsed.getAsJsonObject().getAsJsonObject("content").get(this.contentKey);
            return this.adapter.fromJsonTree(content);
        } finally {
            // Closing here runs on success and on failure, such as a top-level value that is not
            // an object or a body without a "content" object.
            value.close();
        }
    }
}
