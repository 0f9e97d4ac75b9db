/*
 * Supplies a LifecycleRegistry owned by a given LifecycleViewModel as a zero-argument Kotlin
 * function, so the view model can build its registry lazily.
 */
package app.base2.core.core.common;

import androidx.lifecycle.LifecycleRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LifecycleRegistryProvider extends Lambda<LifecycleRegistry> implements Function0<LifecycleRegistry>

{
    public final LifecycleViewModel viewModel;

    public LifecycleRegistryProvider(LifecycleViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final LifecycleRegistry invoke() {
        // Each call builds a new registry; the lazy delegate in LifecycleViewModel calls this only
        // once and caches the result.
        return new LifecycleRegistry(viewModel);

    }
}
