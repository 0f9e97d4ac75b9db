/*
 * Supplies the interceptor array for the LCNetModule setup. get pulls a RequestParamsProcessor
 * from processorProvider and hands it to LCNetModule.provideInterceptors. It has the same shape as
 * the ImageUploadModule interceptor provider but takes its module and processor from its own
 * constructor arguments.
 */
package com.selrolix.dalsaren.io.di;

import com.selrolix.dalsaren.io.core.RequestParamsProcessor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class LCNetModule_ProvideOkHttpInterceptorsFactory implements Provider {
  public final LCNetModule module;
  
  public final Provider<RequestParamsProcessor> processorProvider;
  
  public LCNetModule_ProvideOkHttpInterceptorsFactory(LCNetModule module, Provider<RequestParamsProcessor> processorProvider) {
    this.module = module;
    this.processorProvider = processorProvider;
  }
  
  @Override
  public Interceptor[] get() {
    return provideOkHttpInterceptors(this.module, this.processorProvider.get());
  }
  
  public static Interceptor[] provideOkHttpInterceptors(LCNetModule instance, RequestParamsProcessor processor) {
    // Only the array reference must be non-null; an empty array passes, since the check does not
    // look at length or elements.
    return Preconditions.checkNotNull(instance.provideInterceptors(processor), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvideOkHttpInterceptorsFactory create(LCNetModule module, Provider<RequestParamsProcessor> processorProvider) {
    return new LCNetModule_ProvideOkHttpInterceptorsFactory(module, processorProvider);
  }
}
