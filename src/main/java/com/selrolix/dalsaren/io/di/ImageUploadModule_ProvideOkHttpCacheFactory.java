/*
 * Supplies the OkHttp Cache for the image graph by passing the Application from its provider to
 * ImageUploadModule.provideCache.
 */
package com.selrolix.dalsaren.io.di;

import android.app.Application;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ImageUploadModule_ProvideOkHttpCacheFactory implements Provider<Cache> {
  public final ImageUploadModule module;

  public final Provider<Application> applicationProvider;

  public ImageUploadModule_ProvideOkHttpCacheFactory(
      ImageUploadModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideOkHttpCache(module, applicationProvider.get());
  }

  public static Cache provideOkHttpCache(ImageUploadModule instance, Application application) {
    // The result is returned without a null check, unlike the sibling factories, so whatever
    // provideCache returns, null included, reaches the OkHttpClient factory.
    return instance.provideCache(application);
  }

  public static ImageUploadModule_ProvideOkHttpCacheFactory create(
      ImageUploadModule module, Provider<Application> applicationProvider) {
    return new ImageUploadModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }
}
