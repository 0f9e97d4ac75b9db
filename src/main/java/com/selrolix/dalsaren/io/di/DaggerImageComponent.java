/*
 * Builds the graph that gives a RemoteImageRepository its OkHttpClient, ServerConfiguration and
 * RequestParamsProcessor. initialize() links the ImageUploadModule factories into one chain. A
 * default configuration feeds the chosen configuration, which feeds the params processor, which
 * feeds the interceptors. The Application feeds the cache, and interceptors plus cache feed the
 * client. Every link is wrapped in DoubleCheck, so each object is created on its first get() and
 * then reused for the component's lifetime. Obtain the component through Builder.build(), then
 * call inject().
 */
package com.selrolix.dalsaren.io.di;

import android.app.Application;

import com.selrolix.dalsaren.io.core.AMZNServerConfiguration_Factory;
import com.selrolix.dalsaren.io.core.RequestParamsProcessor;
import com.selrolix.dalsaren.io.core.ServerConfiguration;
import com.selrolix.dalsaren.io.engine.RemoteImageRepository;
import com.selrolix.dalsaren.io.engine.RemoteImageRepository_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DaggerImageComponent implements ImageComponent {
  /**
   * Interceptor array built from the params processor; within this component only the OkHttpClient
   * factory reads it.
   */
  public Provider<Interceptor[]> interceptors;

  public Provider<RequestParamsProcessor> requestParamsProcessor;

  public Provider<ServerConfiguration> serverConfiguration;

  /**
   * Base configuration passed into provideServerConfiguration; inject() uses the resulting
   * serverConfiguration, not this one.
   */
  public Provider<ServerConfiguration> defaultServerConfiguration;

  public Provider<Application> application;

  public Provider<Cache> cache;

  public Provider<OkHttpClient> okHttpClient;

  @SuppressWarnings("unchecked")
  public final void initialize(final ImageUploadModule imageUploadModule, final AppModule appModule) {
    // The nested assignments evaluate innermost first, so defaultServerConfiguration,
    // serverConfiguration and requestParamsProcessor are all set before interceptors. The raw
    // Provider cast passes the factory from AMZNServerConfiguration_Factory where a
    // Provider<ServerConfiguration> is expected.
    this.interceptors =
        DoubleCheck.provider(
            ImageUploadModule_ProvideOkHttpInterceptorsFactory.create(
                imageUploadModule,
                (this.requestParamsProcessor =
                    DoubleCheck.provider(
                        ImageUploadModule_ProvideRequestParamProcessorFactory.create(
                            imageUploadModule,
                            (this.serverConfiguration =
                                DoubleCheck.provider(
                                    ImageUploadModule_ProvideConfigFactory.create(
                                        imageUploadModule,
                                        (this.defaultServerConfiguration =
                                            DoubleCheck.provider(
                                                (Provider) AMZNServerConfiguration_Factory.create()))))))))));
    this.cache =
        DoubleCheck.provider(
            ImageUploadModule_ProvideOkHttpCacheFactory.create(
                imageUploadModule,
                (this.application =
                    DoubleCheck.provider(
                        AppModule_ProvidesApplication$app_royalFinalReleaseFactory.create(
                            appModule)))));
    // This must follow the assignments of interceptors and cache, because the factory captures
    // those field values here; a null field would only fail at the first get().
    this.okHttpClient =
        DoubleCheck.provider(
            ImageUploadModule_ProvideOkHttpFactory.create(
                imageUploadModule, this.interceptors, this.cache));
  }

  @Override
  public void inject(RemoteImageRepository repository) {
    injectRemoteImageRepository(repository);
  }

  public final RemoteImageRepository injectRemoteImageRepository(RemoteImageRepository instance) {
    // The first injection builds the whole chain through okHttpClient. Later ones reuse the cached
    // objects, so every repository this component injects shares one client, configuration and
    // processor.
    RemoteImageRepository_MembersInjector.injectClient(instance, okHttpClient.get());
    RemoteImageRepository_MembersInjector.injectConfiguration(instance, serverConfiguration.get());
    RemoteImageRepository_MembersInjector.injectRequestParamsProcessor(
        instance, requestParamsProcessor.get());
    return instance;
  }

  private DaggerImageComponent(ImageUploadModule imageUploadModuleParam, AppModule appModuleParam) {
    initialize(imageUploadModuleParam, appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public AppModule appModule;

    public ImageUploadModule imageUploadModule;

    private Builder() {}

    public ImageComponent build() {
      // Unset modules default to fresh instances. appModule can be given through appModule(),
      // which rejects null, while imageUploadModule is used only if its public field was assigned
      // directly.
      if (imageUploadModule == null) {
        this.imageUploadModule = new ImageUploadModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerImageComponent(imageUploadModule, appModule);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
