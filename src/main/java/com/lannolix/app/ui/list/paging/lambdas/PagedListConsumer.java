/*
 * Turns each paging data-source factory it receives into LiveData of paged lists. It attaches the
 * given observer to that LiveData under the given lifecycle owner.
 */
package com.lannolix.app.ui.list.paging.lambdas;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PagedListConsumer<T> implements Consumer<DataSource.Factory<Integer, T>> {
    public final LifecycleOwner lifecycleOwner;
    public final Observer observer;

    @Override // io.reactivex.functions.Consumer
    public final void accept(DataSource.Factory<Integer, T> it) {
        // 30 is the page size given to LivePagedListBuilder. Each accepted factory builds and
        // observes a new LiveData, so repeated calls add observers rather than replace one.
        LiveData<PagedList<T>> build = new LivePagedListBuilder(it, 30).build();
        Intrinsics.checkNotNullExpressionValue(build, "LivePagedListBuilder(it, 30).build()");
        build.observe(lifecycleOwner, observer);
    }

    public PagedListConsumer(LifecycleOwner lifecycleOwner, Observer observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }
}
