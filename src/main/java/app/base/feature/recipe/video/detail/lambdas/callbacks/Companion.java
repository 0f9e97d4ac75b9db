/*
 * Supplies a new default DetailState each time it is invoked, through one shared instance that
 * holds no state.
 */
package app.base.feature.recipe.video.detail.lambdas.callbacks;

import app.base.feature.recipe.state.model.data.DetailState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Companion extends Lambda<DetailState> implements Function0<DetailState> {
    public static final Companion INSTANCE = new Companion();

    @Override
    public final DetailState invoke() {
        // Each call builds a new object, so callers never share one DetailState.
        return new DetailState(false, 0, false, 4, null);
    }

    public Companion() {
        super(0);
    }
}
