/*
 * Supplies the OkHttp Cache. get takes the Application from applicationProvider and passes it to
 * LCNetModule.provideCache, and create builds the factory from a module and that provider.
 */
package com.selrolix.dalsaren.io.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class LCNetModule_ProvideOkHttpCacheFactory implements Provider {
  public final LCNetModule module;
  
  public final Provider<Application> applicationProvider;
  
  public LCNetModule_ProvideOkHttpCacheFactory(LCNetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }
  
  @Override
  public Cache get() {
    return provideOkHttpCache(this.module, this.applicationProvider.get());
  }
  
  public static Cache provideOkHttpCache(LCNetModule instance, Application application) {
    // A null Cache from the module is refused here with a NullPointerException carrying this
    // message, so this factory never hands out null.
    return Preconditions.checkNotNull(instance.provideCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static LCNetModule_ProvideOkHttpCacheFactory create(LCNetModule module, Provider<Application> applicationProvider) {
    return new LCNetModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }
}
