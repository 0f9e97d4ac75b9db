/*
 * Supplies a ServerConfiguration by passing another ServerConfiguration, drawn from
 * configurationProvider, through LCNetModule.provideServerConfiguration. The static provideConfig
 * holds the call and the null check and needs no factory instance.
 */
package com.selrolix.dalsaren.io.di;

import com.selrolix.dalsaren.io.core.ServerConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LCNetModule_ProvideConfigFactory implements Provider {
  public final LCNetModule module;
  
  public final Provider<ServerConfiguration> configurationProvider;
  
  public LCNetModule_ProvideConfigFactory(LCNetModule module, Provider<ServerConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }
  
  @Override
  public ServerConfiguration get() {
    return provideConfig(this.module, this.configurationProvider.get());
  }
  
  public static ServerConfiguration provideConfig(LCNetModule instance, ServerConfiguration configuration) {
    // Input and output share one type, so the caller gets whatever the module returns for that
    // input; only null is refused, with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideServerConfiguration(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvideConfigFactory create(LCNetModule module, Provider<ServerConfiguration> configurationProvider) {
    return new LCNetModule_ProvideConfigFactory(module, configurationProvider);
  }
}
