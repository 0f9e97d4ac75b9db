/*
 * Kotlin one-argument callback that, on each state change, posts an invalidate on the fragment
 * held by its ProfileViewModelProvider so the fragment redraws, and returns Unit to callers.
 */
package app.base.collect;

import app.state.viewmodel.StateView;
import app.state.viewmodel.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileViewModelListener extends Lambda implements Function1 {
    public final ProfileViewModelProvider provider;

    public ProfileViewModelListener(ProfileViewModelProvider provider) {
        super(1);
        this.provider = provider;
    }

    /**
     * The state value is unused; the fragment must implement StateView, or this cast throws
     * ClassCastException.
     */
    public final void onStateChanged(ViewState it) {
        ((StateView) provider.fragment).postInvalidate();
    }

    @Override
    public Object invoke(Object o) {
        onStateChanged((ViewState) o);
        return Unit.INSTANCE;
    }
}
