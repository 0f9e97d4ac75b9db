/*
 * Yields a Retrofit.Builder. get resolves the OkHttpClient and the ServerConfiguration and passes
 * both to LCNetModule.provideRetrofitBuilder. The builder is the input type taken by
 * LCNetModule_ProvideRetrofitFactory, which pairs it with a Converter.Factory array to produce a
 * Retrofit.
 */
package com.selrolix.dalsaren.io.di;

import com.selrolix.dalsaren.io.core.ServerConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LCNetModule_ProvidePartiallyBuiltRetrofitFactory implements Provider {
  public final LCNetModule module;
  
  public final Provider<OkHttpClient> clientProvider;
  
  public final Provider<ServerConfiguration> configurationProvider;
  
  public LCNetModule_ProvidePartiallyBuiltRetrofitFactory(LCNetModule module, Provider<OkHttpClient> clientProvider, Provider<ServerConfiguration> configurationProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configurationProvider = configurationProvider;
  }
  
  @Override
  public Retrofit.Builder get() {
    // clientProvider.get is evaluated before configurationProvider.get. Both are fetched anew on
    // each call, so calls share no builder unless the module itself returns a shared one.
    return provideRetrofitBuilder(this.module, this.clientProvider.get(), this.configurationProvider.get());
  }
  
  public static Retrofit.Builder provideRetrofitBuilder(LCNetModule instance, OkHttpClient client, ServerConfiguration configuration) {
    // A null builder from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(client, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvidePartiallyBuiltRetrofitFactory create(LCNetModule module, Provider<OkHttpClient> clientProvider, Provider<ServerConfiguration> configurationProvider) {
    return new LCNetModule_ProvidePartiallyBuiltRetrofitFactory(module, clientProvider, configurationProvider);
  }
}
