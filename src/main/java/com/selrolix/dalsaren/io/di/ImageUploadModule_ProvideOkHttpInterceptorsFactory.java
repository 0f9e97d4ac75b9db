/*
 * Supplies the interceptor array for the image upload setup. get pulls a RequestParamsProcessor
 * from its provider and hands it to ImageUploadModule.provideInterceptors. Dagger's
 * Preconditions.checkNotNull rejects a null result by throwing a NullPointerException with the
 * message below.
 */
package com.selrolix.dalsaren.io.di;

import com.selrolix.dalsaren.io.core.RequestParamsProcessor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ImageUploadModule_ProvideOkHttpInterceptorsFactory implements Provider {
  public final ImageUploadModule module;
  
  public final Provider<RequestParamsProcessor> processorProvider;
  
  public ImageUploadModule_ProvideOkHttpInterceptorsFactory(ImageUploadModule module, Provider<RequestParamsProcessor> processorProvider) {
    this.module = module;
    this.processorProvider = processorProvider;
  }
  
  @Override
  public Interceptor[] get() {
    // Nothing is cached here, so every get call asks processorProvider again and calls the module
    // method again.
    return provideOkHttpInterceptors(this.module, this.processorProvider.get());
  }
  
  public static Interceptor[] provideOkHttpInterceptors(ImageUploadModule instance, RequestParamsProcessor processor) {
    return Preconditions.checkNotNull(instance.provideInterceptors(processor), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ImageUploadModule_ProvideOkHttpInterceptorsFactory create(ImageUploadModule module, Provider<RequestParamsProcessor> processorProvider) {
    return new ImageUploadModule_ProvideOkHttpInterceptorsFactory(module, processorProvider);
  }
}
