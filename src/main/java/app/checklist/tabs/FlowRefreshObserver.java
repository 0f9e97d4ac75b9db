/*
 * Maps each (count, flag) pair onto the owning DateHeaderItem's view state.
 */
package app.checklist.tabs;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class FlowRefreshObserver<T> implements Consumer<Pair<? extends Integer, ? extends Boolean>> {
    public final DateHeaderItem this$0;

    @Override
    public final void accept(Pair<? extends Integer, ? extends Boolean> pair) {
        int intValue = ((Number) pair.component1()).intValue();
        // The Boolean becomes the first ViewState argument and the second is count > 0, so (3,
        // false) yields ViewState(false, true) and (0, true) yields ViewState(true, false).
        this.this$0.getViewState().update(new DateHeaderItem.ViewState(((Boolean) pair.component2()).booleanValue(), intValue > 0));
    }

    public FlowRefreshObserver(DateHeaderItem dateHeaderItem) {
        this.this$0 = dateHeaderItem;
    }
}
