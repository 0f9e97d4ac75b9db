/*
 * Builds a RequestParamsProcessor from a ServerConfiguration for the LCNetModule setup. get
 * fetches the configuration from configurationProvider and passes it to
 * LCNetModule.provideRequestParamsProcessor, and checkNotNull rejects a null result.
 */
package com.selrolix.dalsaren.io.di;

import com.selrolix.dalsaren.io.core.RequestParamsProcessor;
import com.selrolix.dalsaren.io.core.ServerConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LCNetModule_ProvideRequestParamProcessorFactory implements Provider {
  public final LCNetModule module;
  
  public final Provider<ServerConfiguration> configurationProvider;
  
  public LCNetModule_ProvideRequestParamProcessorFactory(LCNetModule module, Provider<ServerConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }
  
  @Override
  public RequestParamsProcessor get() {
    // The configuration is obtained fresh on each get and used only for this one call; the factory
    // holds no processor between calls.
    return provideRequestParamsProcessor(this.module, this.configurationProvider.get());
  }
  
  public static RequestParamsProcessor provideRequestParamsProcessor(LCNetModule instance, ServerConfiguration configuration) {
    // checkNotNull returns a non-null argument unchanged, so the caller gets the module's own
    // object.
    return Preconditions.checkNotNull(instance.provideRequestParamsProcessor(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvideRequestParamProcessorFactory create(LCNetModule module, Provider<ServerConfiguration> configurationProvider) {
    return new LCNetModule_ProvideRequestParamProcessorFactory(module, configurationProvider);
  }
}
