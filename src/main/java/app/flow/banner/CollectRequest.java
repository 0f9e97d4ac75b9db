/*
 * Per-item callback that asks the fragment's view model to load more once the item three from the
 * end of the current feeds is reached and another page exists.
 */
package app.flow.banner;

import com.selrolix.dalsaren.ui.main.flow.FlowFragment;
import com.selrolix.dalsaren.ui.main.flow.FlowState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CollectRequest extends Lambda implements Function0 {
    public final /* synthetic */ ClearHistoryAction this$0;
    public final /* synthetic */ int $index;
    public final /* synthetic */ FlowState $state;

    @Override
    public Object invoke() {
        loadMoreIfNeeded();
        return Unit.INSTANCE;
    }

    public final void loadMoreIfNeeded() {
        // With 10 feeds only index 7 passes; with fewer than 3 feeds the target index is negative,
        // so no item ever triggers loading.
        if ($index != this.$state.getFeeds().size() - 3 || !this.$state.hasNextPage()) {
            return;
        }
        FlowFragment.getViewModel(this.this$0.controller.this$0).setLoadingMore(true);
    }

    public CollectRequest(ClearHistoryAction clearHistoryAction, int index, FlowState state) {
        // Arity 0, since invoke takes no arguments.
        super(0);
        this.this$0 = clearHistoryAction;
        this.$index = index;
        this.$state = state;
    }
}
