/*
 * Observer that passes each emitted Integer to the fragment's recycler view through updateView, so
 * the view refreshes whenever the observed value changes.
 */
package app.core.common.ui.main.flow;

import androidx.lifecycle.Observer;

import com.draberia.dalsaren.common.ui.LCRecyclerView;
import com.selrolix.dalsaren.ui.main.flow.FlowFragment;

import app.core.common.util.ViewExtKt;

public final class FlowIdObserver<T> implements Observer<Integer> {
    public final FlowFragment fragment;

    public FlowIdObserver(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onChanged(Integer num) {
        LCRecyclerView view = FlowFragment.getRecyclerView(this.fragment);
        ViewExtKt.updateView(view, num);
    }
}
