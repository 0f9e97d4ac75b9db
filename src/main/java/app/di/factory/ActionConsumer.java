/*
 * Supplies an ErrorToastConsumer.RecipeApi for injection by handing an ApiClient and a
 * RequestSigner.Api to the module's provideRecipeApi method. get() goes through provideRecipeApi,
 * which resolves both providers, then proxyRecipeApi, which null-checks the module's result;
 * nothing is cached here, so each get() builds anew.
 */
package app.di.factory;

import app.ErrorToastConsumer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionConsumer implements Factory<ErrorToastConsumer.RecipeApi> {
  public final AutoPlayScrollListener module;
  public final Provider<ApiClient> yKa;
  public final Provider<RequestSigner.Api> tKa;

  public ActionConsumer(AutoPlayScrollListener module,
                           Provider<ApiClient> yKa,
                           Provider<RequestSigner.Api> tKa) {
    this.module = module;
    this.yKa = yKa;
    this.tKa = tKa;
  }

  @Override public ErrorToastConsumer.RecipeApi get() {
    return provideRecipeApi(module, yKa, tKa);
  }

  public static ErrorToastConsumer.RecipeApi provideRecipeApi(AutoPlayScrollListener instance,
                                                                      Provider<ApiClient> retrofitProvider, Provider<RequestSigner.Api> tokenIntercepterProvider) {
    // Both providers are resolved here, in argument order, on every call, so whether the same
    // instances come back depends on their own scoping.
    return proxyRecipeApi(instance, retrofitProvider.get(), tokenIntercepterProvider.get());
  }

  public static ActionConsumer create(AutoPlayScrollListener module,
                                         Provider<ApiClient> yKa,
                                              Provider<RequestSigner.Api> tKa) {
    return new ActionConsumer(module, yKa, tKa);
  }

  public static ErrorToastConsumer.RecipeApi proxyRecipeApi(AutoPlayScrollListener instance,
                                                              ApiClient retrofit, RequestSigner.Api tokenIntercepter) {
    // A null result from the module makes checkNotNull throw a NullPointerException with this
    // message rather than letting null be injected.
    return Preconditions.checkNotNull(instance.provideRecipeApi(retrofit, tokenIntercepter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
