/*
 * Produces a PageCache.Instance by asking AppModule.db for one, given a dependency array and a
 * config that are read fresh from their providers. get delegates to provideValue, which resolves
 * both providers and passes the values to proxyProvideValue, where the null check happens. No
 * instance is kept here, so every get call runs db again.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PageCacheFactory implements Factory<PageCache.Instance> {
  public final AppModule module;

  public final Provider<PageCache.Dependency[]> depsProvider;

  public final Provider<PageCache.Config> configProvider;

  public PageCacheFactory(
      AppModule module,
      Provider<PageCache.Dependency[]> depsProvider,
      Provider<PageCache.Config> configProvider) {
    this.module = module;
    this.depsProvider = depsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PageCache.Instance get() {
    return provideValue(module, depsProvider, configProvider);
  }

  public static PageCache.Instance provideValue(
      AppModule module,
      Provider<PageCache.Dependency[]> depsProvider,
      Provider<PageCache.Config> configProvider) {
    // depsProvider is read before configProvider, so any side effects of the two providers occur
    // in that order.
    return proxyProvideValue(module, depsProvider.get(), configProvider.get());
  }

  public static PageCacheFactory create(
      AppModule module,
      Provider<PageCache.Dependency[]> depsProvider,
      Provider<PageCache.Config> configProvider) {
    return new PageCacheFactory(module, depsProvider, configProvider);
  }

  public static PageCache.Instance proxyProvideValue(
      AppModule instance, PageCache.Dependency[] deps, PageCache.Config config) {
    return Preconditions.checkNotNull(
        instance.db(deps, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
