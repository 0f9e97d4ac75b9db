/*
 * Builds a PageCache.Config on demand by taking an Application from its provider and passing it to
 * AppModule.config. get, provideAppContext and proxyProvideAppContext form a chain, each resolving
 * one more step, so a caller that already holds an Application can call the last method directly
 * and skip the provider.
 */
package app.di.factory;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<PageCache.Config> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public ApplicationContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PageCache.Config get() {
    return provideAppContext(module, applicationProvider);
  }

  public static PageCache.Config provideAppContext(
      AppModule module, Provider<Application> applicationProvider) {
    return proxyProvideAppContext(module, applicationProvider.get());
  }

  public static ApplicationContextFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new ApplicationContextFactory(module, applicationProvider);
  }

  public static PageCache.Config proxyProvideAppContext(
      AppModule instance, Application application) {
    // A null from config leads to a NullPointerException with this message instead of a null
    // result; nothing is cached, so each get calls config again.
    return Preconditions.checkNotNull(
        instance.config(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
