/*
 * Builds an ErrorToastConsumer from a ProviderModule, passing it an ErrorToastConsumer.Dependency
 * and an array of Dependencies.Item, each taken from its own provider. An instance holds the
 * module and both providers, and each get() reads both providers and calls the module again. The
 * static overloads run the same path without an instance, taking either the providers or values
 * that are already resolved.
 */
package app.di.factory;

import common.ErrorToastConsumer;
import common.Dependencies;
import Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public final class ProvidesWithDepsFactory implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ErrorToastConsumer> {
    public final ProviderModule module;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ErrorToastConsumer.Dependency> dependencyProvider;
    /**
     * Supplies the whole array that becomes the module's last argument, and its contents are not
     * looked at here.
     */
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependencies.Item[]> varargsProvider;

    public ProvidesWithDepsFactory(ProviderModule module,
                                   Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ErrorToastConsumer.Dependency> dependencyProvider,
                                   Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependencies.Item[]> varargsProvider) {
        this.module = module;
        this.dependencyProvider = dependencyProvider;
        this.varargsProvider = varargsProvider;
    }

    @Override
    public ErrorToastConsumer get() {
        return provideWithDeps(module, dependencyProvider, varargsProvider);
    }

    public static ErrorToastConsumer provideWithDeps(ProviderModule module,
                                          Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ErrorToastConsumer.Dependency> dependencyProvider,
                                          Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependencies.Item[]> varargsProvider) {
        // Reads the two providers in argument order, the dependency first and then the array, each
        // exactly once per call.
        return provideWithDeps(module, dependencyProvider.get(), varargsProvider.get());
    }

    public static ProvidesWithDepsFactory create(ProviderModule module,
                                                 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ErrorToastConsumer.Dependency> dependencyProvider,
                                                 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependencies.Item[]> varargsProvider) {
        // Only stores its arguments, so neither provider is read until get() is called.
        return new ProvidesWithDepsFactory(module, dependencyProvider, varargsProvider);
    }

    public static ErrorToastConsumer provideWithDeps(ProviderModule instance, ErrorToastConsumer.Dependency dependency,
                                          Dependencies.Item[] varargs) {
        // The array goes to the module as is, not copied, so the module receives the very array
        // that the provider returned.
        ErrorToastConsumer consumer = instance.provideConsumer(dependency, varargs);
        // the module's provider method must not return null
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(consumer, "Cannot return null from a non-@Nullable @Provides method");
        return consumer;
    }

}
