/*
 * Zero-argument Kotlin function that creates a fresh LifecycleController bound to the stored
 * activity on every invoke; it keeps no instance itself, so any reuse is up to the caller.
 */
package app.ui.base;

import app.ui.base.util.lifecycle.LifecycleController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LifecycleFactory extends Lambda<LifecycleController> implements Function0<LifecycleController> {
    public final BaseActivity activity;

    @Override
    public final LifecycleController invoke() {
        return new LifecycleController(activity);
    }

    public LifecycleFactory(BaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
