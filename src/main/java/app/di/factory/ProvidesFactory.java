/*
 * Builds a Value by asking a ProviderModule for it, passing a Dependency that comes from a
 * provider. An instance holds the module and the dependency provider and hands both to the static
 * methods on each get(), so the module is asked again on every call. The static overloads run the
 * same path without an instance, taking either a provider or an already resolved Dependency.
 */
package app.di.factory;

import app.core.di.module.model.Dependency;
import app.core.di.module.model.Value;
import Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

public final class ProvidesFactory implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Value> {
    public final ProviderModule module;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependency> valueProvider;

    public ProvidesFactory(ProviderModule module,
                           Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependency> valueProvider) {
        this.module = module;
        this.valueProvider = valueProvider;
    }

    @Override
    public Value get() {
        return provideWithDeps(module, valueProvider);
    }

    public static Value provideWithDeps(ProviderModule module,
                                        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependency> valueProvider) {
        // Reads the dependency provider once, at call time, and then hands the result to the
        // overload below.
        return provideWithDeps(module, valueProvider.get());
    }

    public static ProvidesFactory create(ProviderModule module,
                                         Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Dependency> valueProvider) {
        // Only stores its arguments, so no dependency is resolved until get() is called.
        return new ProvidesFactory(module, valueProvider);
    }

    public static Value provideWithDeps(ProviderModule instance, Dependency value) {
        Value provided = instance.provideValue(value);
        // the module's provider method must not return null
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
