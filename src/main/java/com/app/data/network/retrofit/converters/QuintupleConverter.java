/*
 * Builds a five-element Quintuple from a response body: parseValues gets the body, the adapters,
 * the keys and Gson, and the first five entries of the list it returns fill the tuple
 * positionally.
 */
package com.app.data.network.retrofit.converters;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import app.base2.Quintuple;

import java.util.List;

public final class QuintupleConverter implements Converter<ResponseBody, Quintuple<?, ?, ?, ?, ?>> {
    public final List<TypeAdapter<?>> adapters;
    public final List<String> keys;
    public final Gson gson;

    public QuintupleConverter(List<? extends TypeAdapter<?>> adapters, List<String> keys, Gson gson) {
        // The unchecked cast stores the caller's list reference, so later changes to that list are
        // seen here.
        this.adapters = (List<TypeAdapter<?>>) adapters;
        this.keys = keys;
        this.gson = gson;
    }

    @Override
    public Quintuple<?, ?, ?, ?, ?> convert(ResponseBody value) {
        List<?> parseValues = AuthorProfileClickListener.Companion.parseValues(value, this.adapters, this.keys, this.gson);
        // Indices 0 through 4 are read, so a list of four or fewer entries throws
        // IndexOutOfBoundsException, and extra entries are dropped.
        return new Quintuple<>(parseValues.get(0), parseValues.get(1), parseValues.get(2), parseValues.get(3), parseValues.get(4));
    }
}
