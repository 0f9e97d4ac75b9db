/*
 * Builds a new ActivityViewModelFactory for the stored activity on every invoke; no factory is
 * cached between calls.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class ViewModelFactoryProvider extends kotlin.jvm.internal.Lambda<app.base.core.ActivityViewModelFactory> implements kotlin.jvm.functions.Function0<app.base.core.ActivityViewModelFactory> {
    public final DraroDorActivity activity;

    @Override
    public final app.base.core.ActivityViewModelFactory invoke() {
        // Each call constructs a fresh factory, so callers that need one shared instance must keep
        // the result themselves.
        return new app.base.core.ActivityViewModelFactory(this.activity);
    }

    public ViewModelFactoryProvider(DraroDorActivity draroDorActivity) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.activity = draroDorActivity;
    }
}
