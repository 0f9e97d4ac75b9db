/*
 * Like the other state lambdas here, it applies a DebugMenuProvider update to the follow view
 * model only when the given state is not loading, and returns Unit either way.
 */
package app.cook.client.ui.notes.follow.feed;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FloatingWindowToggleListener extends Lambda implements Function1<FollowState, Unit> {
    public final FollowViewModel viewModel;
    public final int position;

    public final Unit invoke(FollowState it) {
        if (!it.isLoading()) {
            // The provider gets this object so it can read the stored position.
            FollowViewModel.updateState(this.viewModel, new DebugMenuProvider(this));
        }
        return Unit.INSTANCE;
    }

    public FloatingWindowToggleListener(FollowViewModel viewModel, int i) {
        super(1);
        this.viewModel = viewModel;
        this.position = i;
    }
}
