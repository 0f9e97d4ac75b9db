/*
 * Turns each recipe data source factory it receives into paged LiveData, then attaches the stored
 * observer under the stored lifecycle owner.
 */
package com.selrolix.dalsaren.feature.profile.history.recipes;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.selrolix.dalsaren.model.recipe.Recipe;

import io.reactivex.functions.Consumer;

public final class PagedListConsumer<T> implements Consumer<DataSource.Factory<Integer, Recipe>> {
    @Override
    public final void accept(DataSource.Factory<Integer, Recipe> it) {
        // Each accepted factory gets its own LiveData with pages of 30 items, so a second call
        // adds a second, separate observation.
        LiveData<PagedList<Recipe>> data = new LivePagedListBuilder<>(it, 30).build();
        // LiveData.observe must run on the main thread, and delivery stops once the owner is
        // destroyed.
        data.observe(owner, observer);
    }

    public PagedListConsumer(LifecycleOwner owner, Observer<PagedList<Recipe>> observer) {
        this.owner = owner;
        this.observer = observer;
    }

    public final LifecycleOwner owner;

    public final Observer<PagedList<Recipe>> observer;

}
