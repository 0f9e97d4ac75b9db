/*
 * Zero-argument function that builds a new ScopedController from the stored activity and that
 * activity's coroutineScope field, read when invoke runs rather than at construction.
 */
package app.ui.base;

import app.ui.base.scope.ScopedController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScopedFactory extends Lambda<ScopedController> implements Function0<ScopedController> {
    public final BaseActivity activity;

    @Override
    public final ScopedController invoke() {
        return new ScopedController(activity, activity.coroutineScope);
    }

    public ScopedFactory(BaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
