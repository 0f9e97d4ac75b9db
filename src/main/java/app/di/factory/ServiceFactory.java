/*
 * Supplies an EngineService from AppModule.engineService with no other inputs, going through get,
 * provideService and proxyProvideService in turn.
 */
package app.di.factory;

import app.engine.service.EngineService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<EngineService> {
  public final AppModule module;

  public ServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EngineService get() {
    return provideService(module);
  }

  public static EngineService provideService(AppModule module) {
    return proxyProvideService(module);
  }

  public static ServiceFactory create(AppModule module) {
    return new ServiceFactory(module);
  }

  public static EngineService proxyProvideService(AppModule instance) {
    // A null from engineService leads to a NullPointerException with this message instead of a
    // null service; nothing is cached, so each get calls engineService again.
    return Preconditions.checkNotNull(
        instance.engineService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
