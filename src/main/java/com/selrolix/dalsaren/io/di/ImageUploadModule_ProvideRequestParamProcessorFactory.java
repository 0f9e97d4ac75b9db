/*
 * Builds a RequestParamsProcessor for the image upload setup from a ServerConfiguration. get
 * resolves the configuration through its provider, then passes it to
 * ImageUploadModule.provideRequestParamsProcessor.
 */
package com.selrolix.dalsaren.io.di;

import com.selrolix.dalsaren.io.core.RequestParamsProcessor;
import com.selrolix.dalsaren.io.core.ServerConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageUploadModule_ProvideRequestParamProcessorFactory implements Provider {
  public final ImageUploadModule module;
  
  public final Provider<ServerConfiguration> configurationProvider;
  
  public ImageUploadModule_ProvideRequestParamProcessorFactory(ImageUploadModule module, Provider<ServerConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }
  
  @Override
  public RequestParamsProcessor get() {
    // The configuration is fetched on each call before the module method runs, so a failure in
    // configurationProvider surfaces here and the module method is never reached.
    return provideRequestParamsProcessor(this.module, this.configurationProvider.get());
  }
  
  public static RequestParamsProcessor provideRequestParamsProcessor(ImageUploadModule instance, ServerConfiguration configuration) {
    // A null return throws a NullPointerException with this message instead of passing null on.
    return Preconditions.checkNotNull(instance.provideRequestParamsProcessor(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ImageUploadModule_ProvideRequestParamProcessorFactory create(ImageUploadModule module, Provider<ServerConfiguration> configurationProvider) {
    return new ImageUploadModule_ProvideRequestParamProcessorFactory(module, configurationProvider);
  }
}
