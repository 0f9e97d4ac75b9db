/*
 * Combines the interceptor array and the cache from two upstream providers into one OkHttpClient
 * through the module. In DaggerImageComponent this factory is wrapped by DoubleCheck, so get() and
 * both upstream lookups happen only once.
 */
package com.selrolix.dalsaren.io.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provides the {@link OkHttpClient} built by {@link
 * ImageUploadModule#provideOkHttpClient(Interceptor[], Cache)}.
 */
public final class ImageUploadModule_ProvideOkHttpFactory implements Provider<OkHttpClient> {
  public final ImageUploadModule module;

  public final Provider<Interceptor[]> interceptorsProvider;

  public final Provider<Cache> cacheProvider;

  public ImageUploadModule_ProvideOkHttpFactory(
      ImageUploadModule module,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Interceptors are resolved before the cache. On first use, the interceptors lookup may build
    // the params processor and configuration chain, and the cache lookup may build the
    // Application.
    return provideOkHttp(module, interceptorsProvider.get(), cacheProvider.get());
  }

  public static OkHttpClient provideOkHttp(
      ImageUploadModule instance, Interceptor[] interceptors, Cache cache) {
    // A null client becomes a NullPointerException with this message here instead of reaching the
    // injected repository.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(interceptors, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageUploadModule_ProvideOkHttpFactory create(
      ImageUploadModule module,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<Cache> cacheProvider) {
    return new ImageUploadModule_ProvideOkHttpFactory(module, interceptorsProvider, cacheProvider);
  }
}
