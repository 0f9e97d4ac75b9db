/*
 * Builds a Kotlin Triple from a response body: parseValues takes the body, adapters, keys and
 * Gson, and the first three entries of its returned list become first, second and third.
 */
package com.app.data.network.retrofit.converters;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import kotlin.Triple;

import java.util.List;

public final class TripleConverter implements Converter<ResponseBody, Triple<?, ?, ?>> {
    public final List<TypeAdapter<?>> adapters;
    public final List<String> keys;
    public final Gson gson;

    public TripleConverter(List<? extends TypeAdapter<?>> adapters, List<String> keys, Gson gson) {
        // The unchecked cast keeps a reference to the caller's list without copying it.
        this.adapters = (List<TypeAdapter<?>>) adapters;
        this.keys = keys;
        this.gson = gson;
    }

    @Override
    public Triple<?, ?, ?> convert(ResponseBody value) {
        List<?> parseValues = AuthorProfileClickListener.Companion.parseValues(value, this.adapters, this.keys, this.gson);
        // Fewer than three entries make get throw IndexOutOfBoundsException, and entries beyond
        // the third are discarded.
        return new Triple<>(parseValues.get(0), parseValues.get(1), parseValues.get(2));
    }
}
