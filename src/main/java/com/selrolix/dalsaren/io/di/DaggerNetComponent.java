/*
 * Builds the networking graph from LCNetModule and AppModule and injects it into XCFApiRepository
 * and OkHttpLibraryGlideModule. initialize() chains a default configuration into the chosen
 * ServerConfiguration, that into the params processor, and that into the interceptors. The
 * Application feeds the cache, and interceptors plus cache feed the OkHttpClient. The client and
 * configuration give a partially built Retrofit.Builder, which with the converter factories
 * produces the Retrofit instance. Most links are cached by DoubleCheck, so both injection targets
 * receive the same client. Create the component with Builder.build() before calling either
 * inject().
 */
package com.selrolix.dalsaren.io.di;

import android.app.Application;

import com.selrolix.dalsaren.io.core.LCDevServiceConfiguration_Factory;
import com.selrolix.dalsaren.io.core.RequestParamsProcessor;
import com.selrolix.dalsaren.io.core.ServerConfiguration;
import com.selrolix.dalsaren.io.engine.XCFApiRepository;
import com.selrolix.dalsaren.io.engine.XCFApiRepository_MembersInjector;
import com.selrolix.dalsaren.io.engine.glide.OkHttpLibraryGlideModule;
import com.selrolix.dalsaren.io.engine.glide.OkHttpLibraryGlideModule_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  public Provider<Interceptor[]> interceptors;

  public Provider<RequestParamsProcessor> requestParamsProcessor;

  public Provider<ServerConfiguration> serverConfiguration;

  public Provider<ServerConfiguration> defaultServerConfiguration;

  public Provider<Application> application;

  public Provider<Cache> cache;

  public Provider<OkHttpClient> okHttpClient;

  /**
   * This provider is not cached, so each get() runs the module again. It is read only when the
   * cached retrofit is first created, so in practice it runs once.
   */
  public Provider<Retrofit.Builder> retrofitBuilder;

  /**
   * Also uncached; like retrofitBuilder, it is requested only once because retrofit memoizes its
   * result.
   */
  public Provider<Converter.Factory[]> converterFactories;

  public Provider<Retrofit> retrofit;

  @SuppressWarnings("unchecked")
  public final void initialize(final LCNetModule lCNetModule, final AppModule appModule) {
    // The nested assignments evaluate innermost first, so defaultServerConfiguration,
    // serverConfiguration and requestParamsProcessor exist before interceptors is assigned. The
    // raw cast passes the factory from LCDevServiceConfiguration_Factory where a
    // Provider<ServerConfiguration> is expected.
    this.interceptors =
        DoubleCheck.provider(
            LCNetModule_ProvideOkHttpInterceptorsFactory.create(
                lCNetModule,
                (this.requestParamsProcessor =
                    DoubleCheck.provider(
                        LCNetModule_ProvideRequestParamProcessorFactory.create(
                            lCNetModule,
                            (this.serverConfiguration =
                                DoubleCheck.provider(
                                    LCNetModule_ProvideConfigFactory.create(
                                        lCNetModule,
                                        (this.defaultServerConfiguration =
                                            DoubleCheck.provider(
                                                (Provider) LCDevServiceConfiguration_Factory.create()))))))))));
    this.cache =
        DoubleCheck.provider(
            LCNetModule_ProvideOkHttpCacheFactory.create(
                lCNetModule,
                (this.application =
                    DoubleCheck.provider(
                        AppModule_ProvidesApplication$app_royalFinalReleaseFactory.create(
                            appModule)))));
    this.okHttpClient =
        DoubleCheck.provider(
            LCNetModule_ProvideOkHttpFactory.create(lCNetModule, this.interceptors, this.cache));
    // This reads okHttpClient and serverConfiguration, so it must follow their assignment; the
    // retrofit factory below then reads this field.
    this.retrofitBuilder =
        LCNetModule_ProvidePartiallyBuiltRetrofitFactory.create(
            lCNetModule, this.okHttpClient, this.serverConfiguration);
    this.converterFactories = LCNetModule_ProvideRetrofitTypeConvertersFactory.create(lCNetModule);
    this.retrofit =
        DoubleCheck.provider(
            LCNetModule_ProvideRetrofitFactory.create(
                lCNetModule, this.retrofitBuilder, this.converterFactories));
  }

  @Override
  public void inject(XCFApiRepository repository) {
    injectXCFApiRepository(repository);
  }

  @Override
  public void inject(OkHttpLibraryGlideModule okHttpLibraryGlideModule) {
    injectOkHttpLibraryGlideModule(okHttpLibraryGlideModule);
  }

  public final XCFApiRepository injectXCFApiRepository(XCFApiRepository instance) {
    // Both lookups go through the same cached okHttpClient, so the Retrofit builder receives the
    // same client instance that is injected here.
    XCFApiRepository_MembersInjector.injectClient(instance, okHttpClient.get());
    XCFApiRepository_MembersInjector.injectRetrofit(instance, retrofit.get());
    return instance;
  }

  public final OkHttpLibraryGlideModule injectOkHttpLibraryGlideModule(
      OkHttpLibraryGlideModule instance) {
    // This shares the cached client with XCFApiRepository whenever both are injected by the same
    // component.
    OkHttpLibraryGlideModule_MembersInjector.injectOkHttpClient(instance, okHttpClient.get());
    return instance;
  }

  private DaggerNetComponent(LCNetModule lCNetModuleParam, AppModule appModuleParam) {
    initialize(lCNetModuleParam, appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public AppModule appModule;

    public LCNetModule lCNetModule;

    private Builder() {}

    public NetComponent build() {
      // Missing modules default to new instances. Only appModule has a setter, and it throws a
      // NullPointerException on null.
      if (lCNetModule == null) {
        this.lCNetModule = new LCNetModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerNetComponent(lCNetModule, appModule);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
