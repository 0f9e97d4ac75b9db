/*
 * Debug visibility hook for the discovery paging footer: each visibility change of a
 * HorizontalLoadingView_ logs its visible width percentage under the DiscoveryFragment tag and
 * changes no state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.selrolix.dalsaren.ui.base.HorizontalLoadingView;
import com.selrolix.dalsaren.ui.base.HorizontalLoadingView_;
import com.selrolix.dalsaren.util.LCLogger;

public final class LoadingVisibilityListener<T extends EpoxyModel<V>, V> implements OnModelVisibilityChangedListener<HorizontalLoadingView_, HorizontalLoadingView.Holder> {
    /**
     * One stateless shared instance is enough, and DiscoveryModelsBuilder attaches it to each
     * discovery footer model.
     */
    public static final LoadingVisibilityListener INSTANCE = new LoadingVisibilityListener();

    public LoadingVisibilityListener() {
    }

    @Override
    public final void onVisibilityChanged(HorizontalLoadingView_ _model, HorizontalLoadingView.Holder holder, float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth) {
        LCLogger.Companion.d("DiscoveryFragment", "percentVisibleWidth = " + percentVisibleWidth);
    }
}
