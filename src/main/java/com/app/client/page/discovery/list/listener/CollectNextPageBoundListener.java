/*
 * Loads the next page of collect feeds when a loading row in an Epoxy list is bound. The bind
 * starts a single emission of false, delayed by 800 ms, and hands it to CollectNextPageConsumer
 * with this listener, which later asks the fragment's collect view model to fetch.
 */
package com.app.client.page.discovery.list.listener;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.selrolix.dalsaren.ui.base.HorizontalLoadingView;
import com.selrolix.dalsaren.ui.base.HorizontalLoadingView_;
import com.selrolix.dalsaren.ui.main.collect.basic.CollectState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryModelsBuilder;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class CollectNextPageBoundListener<T extends EpoxyModel<?>, V> implements OnModelBoundListener<HorizontalLoadingView_, HorizontalLoadingView.Holder> {
    public final DiscoveryModelsBuilder builder;
    public final CollectState $collectState;

    public CollectNextPageBoundListener(DiscoveryModelsBuilder builder, CollectState collectState) {
        this.builder = builder;
        this.$collectState = collectState;
    }

    /**
     * Each bind schedules its own delayed fetch, so a row bound twice within the 800 ms window
     * produces two fetchCollects calls.
     */
    @Override
    public final void onModelBound(HorizontalLoadingView_ model, HorizontalLoadingView.Holder holder, int position) {
        // delay emits on RxJava's computation scheduler by default, so CollectNextPageConsumer runs
        // off the main thread.
        Observable.just(false)
                .delay(800L, TimeUnit.MILLISECONDS)
                .subscribe(new CollectNextPageConsumer(this));
    }
}
