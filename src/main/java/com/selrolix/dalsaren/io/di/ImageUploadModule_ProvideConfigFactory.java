/*
 * Resolves the ServerConfiguration that the image graph uses. It takes a base configuration from
 * another provider, passes it through ImageUploadModule.provideServerConfiguration, and rejects a
 * null result with a NullPointerException.
 */
package com.selrolix.dalsaren.io.di;

import com.selrolix.dalsaren.io.core.ServerConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageUploadModule_ProvideConfigFactory implements Provider<ServerConfiguration> {
  public final ImageUploadModule module;

  public final Provider<ServerConfiguration> serverConfigurationProvider;

  public ImageUploadModule_ProvideConfigFactory(
      ImageUploadModule module, Provider<ServerConfiguration> serverConfigurationProvider) {
    this.module = module;
    this.serverConfigurationProvider = serverConfigurationProvider;
  }

  @Override
  public ServerConfiguration get() {
    // The base configuration is fetched on every call. In DaggerImageComponent both this factory
    // and its input are DoubleCheck-wrapped, so this runs once.
    return provideConfig(module, serverConfigurationProvider.get());
  }

  public static ServerConfiguration provideConfig(
      ImageUploadModule instance, ServerConfiguration serverConfiguration) {
    return Preconditions.checkNotNull(
        instance.provideServerConfiguration(serverConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageUploadModule_ProvideConfigFactory create(
      ImageUploadModule module, Provider<ServerConfiguration> serverConfigurationProvider) {
    return new ImageUploadModule_ProvideConfigFactory(module, serverConfigurationProvider);
  }
}
