/*
 * Builds a six-element Sextuple from a response body by handing the body, adapters, keys and Gson
 * to parseValues and placing the first six entries of the returned list into the tuple in order.
 */
package com.app.data.network.retrofit.converters;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.app.data.tuple.Sextuple;

import java.util.List;

public final class SextupleConverter implements Converter<ResponseBody, Sextuple<?, ?, ?, ?, ?, ?>> {
    public final List<TypeAdapter<?>> adapters;
    public final List<String> keys;
    public final Gson gson;

    public SextupleConverter(List<? extends TypeAdapter<?>> adapters, List<String> keys, Gson gson) {
        // Only the reference is kept through an unchecked cast, so the adapters list is shared
        // with the caller, not copied.
        this.adapters = (List<TypeAdapter<?>>) adapters;
        this.keys = keys;
        this.gson = gson;
    }

    @Override
    public Sextuple<?, ?, ?, ?, ?, ?> convert(ResponseBody value) {
        List<?> parseValues = AuthorProfileClickListener.Companion.parseValues(value, this.adapters, this.keys, this.gson);
        // Reading indices 0 to 5 needs at least six entries; fewer throw IndexOutOfBoundsException
        // and any beyond index 5 are unused.
        return new Sextuple<>(parseValues.get(0), parseValues.get(1), parseValues.get(2), parseValues.get(3), parseValues.get(4), parseValues.get(5));
    }
}
