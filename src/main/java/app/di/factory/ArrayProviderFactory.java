/*
 * Supplies a Dependency array for injection by passing a RequestSigner.Api.Data, taken from its
 * provider, to the module's provideDependencies method. Each get() resolves the provider afresh
 * and null-checks the module's result, with nothing cached.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArrayProviderFactory implements Factory<Dependency[]> {
  public final AutoPlayScrollListener module;
  public final Provider<RequestSigner.Api.Data> xKa;

  public ArrayProviderFactory(AutoPlayScrollListener module,
                              Provider<RequestSigner.Api.Data> xKa) {
    this.module = module;
    this.xKa = xKa;
  }

  @Override public Dependency[] get() {
    return provideDependencies(module, xKa);
  }

  public static Dependency[] provideDependencies(AutoPlayScrollListener instance, Provider<RequestSigner.Api.Data> loggingProvider) {
    return proxyDependencies(instance, loggingProvider.get());
  }

  public static ArrayProviderFactory create(AutoPlayScrollListener module,
                                            Provider<RequestSigner.Api.Data> xKa) {
    return new ArrayProviderFactory(module, xKa);
  }

  public static Dependency[] proxyDependencies(AutoPlayScrollListener instance, RequestSigner.Api.Data loggingInterceptor) {
    // A null array from the module throws a NullPointerException carrying this message, while an
    // empty array passes the check unchanged.
    return Preconditions.checkNotNull(instance.provideDependencies(loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
