/*
 * Zero-argument Kotlin function that constructs a new ActivityController around the stored
 * BaseActivity each time invoke is called, holding no instance between calls.
 */
package app.ui.base;

import app.core.activity.ActivityController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RootViewFactory extends Lambda<ActivityController> implements Function0<ActivityController> {
    public final BaseActivity activity;

    @Override
    public final ActivityController invoke() {
        return new ActivityController(activity);
    }

    public RootViewFactory(BaseActivity activity) {
        super(0);
        this.activity = activity;
    }
}
