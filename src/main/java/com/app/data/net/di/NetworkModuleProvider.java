/*
 * Dagger factory that supplies the converter factory array. On each get it takes a Gson from its
 * provider and passes it to NetworkModule.provideInterceptors. The static helpers let generated
 * code obtain the array without holding an instance.
 */
package com.app.data.net.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Converter;

public final class NetworkModuleProvider implements Factory<Converter.Factory[]> {
   public final NetworkModule module;
   public final Provider<Gson> factoryProvider;

   public NetworkModuleProvider(NetworkModule module, Provider<Gson> factoryProvider) {
      this.module = module;
      this.factoryProvider = factoryProvider;
   }

   public static Converter.Factory[] interceptors(NetworkModule module, Provider<Gson> factoryProvider) {
      return provideInterceptors(module, factoryProvider.get());
   }

   public static NetworkModuleProvider create(NetworkModule module, Provider<Gson> factoryProvider) {
      return new NetworkModuleProvider(module, factoryProvider);
   }

   public static Converter.Factory[] provideInterceptors(NetworkModule module, Gson gson) {
      // If the module returns a null array, checkNotNull throws a NullPointerException with this
      // message instead of letting the null be injected.
      return Preconditions.checkNotNull(module.provideInterceptors(gson), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Converter.Factory[] get() {
      return interceptors(this.module, this.factoryProvider);
   }
}
