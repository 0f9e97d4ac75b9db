/*
 * Supplies the array of Retrofit converter factories from LCNetModule.provideConverterFactories.
 * Unlike the other providers here it has no upstream provider, so get needs only the module.
 */
package com.selrolix.dalsaren.io.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class LCNetModule_ProvideRetrofitTypeConvertersFactory implements Provider {
  public final LCNetModule module;
  
  public LCNetModule_ProvideRetrofitTypeConvertersFactory(LCNetModule module) {
    this.module = module;
  }
  
  @Override
  public Converter.Factory[] get() {
    return provideRetrofitTypeConverters(this.module);
  }
  
  public static Converter.Factory[] provideRetrofitTypeConverters(LCNetModule instance) {
    // Only the array reference is checked for null; empty arrays and null elements inside it pass.
    return Preconditions.checkNotNull(instance.provideConverterFactories(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvideRetrofitTypeConvertersFactory create(LCNetModule module) {
    return new LCNetModule_ProvideRetrofitTypeConvertersFactory(module);
  }
}
