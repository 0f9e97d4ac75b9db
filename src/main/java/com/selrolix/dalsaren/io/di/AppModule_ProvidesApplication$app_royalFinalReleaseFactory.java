/*
 * Supplies the Application held by an AppModule as a Dagger provider, and throws a
 * NullPointerException with the message below if getApplication() returns null. Both components
 * wrap this factory in DoubleCheck, so the lookup and check run once per component.
 */
package com.selrolix.dalsaren.io.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesApplication$app_royalFinalReleaseFactory
    implements Provider<Application> {
  public final AppModule module;

  public AppModule_ProvidesApplication$app_royalFinalReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplication$app_royalFinalReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvidesApplication$app_royalFinalReleaseFactory(module);
  }
}
