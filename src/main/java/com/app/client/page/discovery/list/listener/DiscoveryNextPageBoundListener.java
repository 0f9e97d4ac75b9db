/*
 * Starts loading the next page of discovery recipes when an Epoxy loading row is bound. After an
 * 800 ms delay a single false goes to DiscoveryNextPageConsumer, which calls loadRecipes on the
 * fragment's view model. Unlike the collect variant, the subscription goes through AutoDispose,
 * scoped to the fragment's lifecycle.
 */
package com.app.client.page.discovery.list.listener;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.selrolix.dalsaren.ui.base.HorizontalLoadingView;
import com.selrolix.dalsaren.ui.base.HorizontalLoadingView_;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryModelsBuilder;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;
import com.selrolix.dalsaren.util.LCLogger;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class DiscoveryNextPageBoundListener<T extends EpoxyModel<?>, V> implements OnModelBoundListener<HorizontalLoadingView_, HorizontalLoadingView.Holder> {
    public final DiscoveryModelsBuilder builder;
    public final DiscoveryState $state;

    public DiscoveryNextPageBoundListener(DiscoveryModelsBuilder builder, DiscoveryState discoveryState) {
        this.builder = builder;
        this.$state = discoveryState;
    }

    @Override
    public final void onModelBound(HorizontalLoadingView_ model, HorizontalLoadingView.Holder holder, int position) {
        LCLogger.Companion.d("DiscoveryFragment", "horizontalLoadingView onBind");
        // Load after a short delay once the loading view is bound, tied to the fragment's lifecycle
        Observable<Boolean> delayed = Observable.just(false).delay(800L, TimeUnit.MILLISECONDS);
        // AutoDispose disposes the subscription at the lifecycle event that mirrors the fragment's
        // state at bind time. For example, a row bound while the fragment is resumed is disposed
        // on pause, so no load fires if that event comes before the 800 ms pass.
        AndroidLifecycleScopeProvider lifeScope = AndroidLifecycleScopeProvider.from(this.builder.fragment);
        ObservableSubscribeProxy<Boolean> proxy = delayed.as(AutoDispose.autoDisposable(lifeScope));
        proxy.subscribe(new DiscoveryNextPageConsumer(this));
    }
}
