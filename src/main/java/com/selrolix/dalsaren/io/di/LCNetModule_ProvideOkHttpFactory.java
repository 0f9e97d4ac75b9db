/*
 * Assembles the OkHttpClient from two upstream providers. get resolves the interceptor array and
 * the Cache, then hands both to LCNetModule.provideOkHttpClient. The array and Cache types match
 * what the interceptor and cache providers in this package return.
 */
package com.selrolix.dalsaren.io.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class LCNetModule_ProvideOkHttpFactory implements Provider {
  public final LCNetModule module;
  
  public final Provider<Interceptor[]> interceptorsProvider;
  
  public final Provider<Cache> cacheProvider;
  
  public LCNetModule_ProvideOkHttpFactory(LCNetModule module, Provider<Interceptor[]> interceptorsProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.cacheProvider = cacheProvider;
  }
  
  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so interceptorsProvider.get runs before
    // cacheProvider.get; if the first throws, the cache is never requested.
    return provideOkHttp(this.module, this.interceptorsProvider.get(), this.cacheProvider.get());
  }
  
  public static OkHttpClient provideOkHttp(LCNetModule instance, Interceptor[] interceptors, Cache cache) {
    // A null client from the module raises a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptors, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvideOkHttpFactory create(LCNetModule module, Provider<Interceptor[]> interceptorsProvider, Provider<Cache> cacheProvider) {
    return new LCNetModule_ProvideOkHttpFactory(module, interceptorsProvider, cacheProvider);
  }
}
