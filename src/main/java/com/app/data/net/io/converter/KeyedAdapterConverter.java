/*
 * Retrofit converter that decodes a response body through
 * AwDailyRewardDelegate.Companion.convertValue, using parallel lists of type adapters and keys. It
 * then packs the first two decoded values into a Pair.
 */
package com.app.data.net.io.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import kotlin.Pair;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class KeyedAdapterConverter
        implements Converter<ResponseBody, Pair<?, ?>> {
   public final List<TypeAdapter<?>> adapters;
   public final List<String> keys;
   public final Gson gson;

   public KeyedAdapterConverter(List<? extends TypeAdapter<?>> adapters, List<String> keys, Gson gson) {
      super();
      this.adapters = (List)adapters;
      this.keys = keys;
      this.gson = gson;
   }

   @Override
   public Pair<?, ?> convert(ResponseBody value) {
      List<TypeAdapter<?>> adapters = this.adapters;
      List<String> keys = this.keys;
      Gson gson = this.gson;
      AwDailyRewardDelegate.Companion delegate = AwDailyRewardDelegate.Companion;
      // The first two decoded values form the pair.
      List<?> values = delegate.convertValue(value, adapters, keys, gson);
      // If fewer than two values come back, get throws IndexOutOfBoundsException, and any values
      // after the second are dropped.
      return new Pair<>(values.get(0), values.get(1));
   }
}
