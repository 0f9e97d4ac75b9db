/*
 * Builds a four-element Quadruple from a response body: parseValues receives the body, the
 * adapters, the keys and the Gson instance, and returns a list whose first four entries become the
 * tuple's elements in that order.
 */
package com.app.data.network.retrofit.converters;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import app.base2.Quadruple;

import java.util.List;

public final class QuadrupleConverter implements Converter<ResponseBody, Quadruple<?, ?, ?, ?>> {
    public final List<TypeAdapter<?>> adapters;
    public final List<String> keys;
    public final Gson gson;

    public QuadrupleConverter(List<? extends TypeAdapter<?>> adapters, List<String> keys, Gson gson) {
        // The cast is unchecked and keeps the caller's list itself rather than a copy.
        this.adapters = (List<TypeAdapter<?>>) adapters;
        this.keys = keys;
        this.gson = gson;
    }

    @Override
    public Quadruple<?, ?, ?, ?> convert(ResponseBody value) {
        List<?> parseValues = AuthorProfileClickListener.Companion.parseValues(value, this.adapters, this.keys, this.gson);
        // A list shorter than four makes get throw IndexOutOfBoundsException, and entries after
        // index 3 are ignored.
        return new Quadruple<>(parseValues.get(0), parseValues.get(1), parseValues.get(2), parseValues.get(3));
    }
}
