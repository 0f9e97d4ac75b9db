/*
 * Applies a state change to the follow view model, skipping it while the state is loading. The
 * reducer receives this object and reads the position and flag given at construction.
 */
package app.cook.client.ui.notes.follow.feed;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryLambda extends Lambda implements Function1<FollowState, Unit> {
    public final FollowViewModel viewModel;
    public final int position;
    public final boolean flag;

    public final Unit invoke(FollowState state) {
        if (!state.isLoading()) {
            // Passing this, rather than the values, lets the reducer read position and flag from
            // the public fields.
            FollowViewModel.updateState(this.viewModel, new ClearHistoryReducer(this));
        }
        return Unit.INSTANCE;
    }

    public ClearHistoryLambda(FollowViewModel viewModel, int i, boolean z) {
        super(1);
        this.viewModel = viewModel;
        this.position = i;
        this.flag = z;
    }
}
