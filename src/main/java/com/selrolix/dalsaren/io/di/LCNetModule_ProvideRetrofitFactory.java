/*
 * Produces the final Retrofit instance by joining a Retrofit.Builder from builderProvider with a
 * Converter.Factory array from convertersProvider through LCNetModule.provideRetrofit. The two
 * inputs match the types returned by the partially built Retrofit provider and the type converters
 * provider in this package.
 */
package com.selrolix.dalsaren.io.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LCNetModule_ProvideRetrofitFactory implements Provider {
  public final LCNetModule module;
  
  public final Provider<Retrofit.Builder> builderProvider;
  
  public final Provider<Converter.Factory[]> convertersProvider;
  
  public LCNetModule_ProvideRetrofitFactory(LCNetModule module, Provider<Retrofit.Builder> builderProvider, Provider<Converter.Factory[]> convertersProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.convertersProvider = convertersProvider;
  }
  
  @Override
  public Retrofit get() {
    // The builder is requested before the converter array, following Java's left-to-right argument
    // order.
    return provideRetrofit(this.module, this.builderProvider.get(), this.convertersProvider.get());
  }
  
  public static Retrofit provideRetrofit(LCNetModule instance, Retrofit.Builder builder, Converter.Factory[] converters) {
    // Only the returned Retrofit is checked for null; a null builder or null converter array
    // reaching this static method goes to the module unchecked.
    return Preconditions.checkNotNull(instance.provideRetrofit(builder, converters), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvideRetrofitFactory create(LCNetModule module, Provider<Retrofit.Builder> builderProvider, Provider<Converter.Factory[]> convertersProvider) {
    return new LCNetModule_ProvideRetrofitFactory(module, builderProvider, convertersProvider);
  }
}
