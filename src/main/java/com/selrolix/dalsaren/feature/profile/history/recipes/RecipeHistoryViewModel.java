/*
 * Exposes recipe history as paged list updates. observeRecipes builds the history factory from the
 * app context on a background scheduler, then hands it to PagedListConsumer on the main thread,
 * which creates and observes the LiveData.
 */
package com.selrolix.dalsaren.feature.profile.history.recipes;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.selrolix.dalsaren.config.LCApp;
import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.base.BaseViewModel;
import com.selrolix.dalsaren.util.RxUtilKt;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 食谱历史列表 View Model
 */
public final class RecipeHistoryViewModel extends BaseViewModel {

    public void observeRecipes(@NonNull LifecycleOwner owner, @NonNull Observer<PagedList<Recipe>> observer) {
        // The history factory is built off the main thread; LiveData is observed on the main thread.
        Disposable disposable = Observable.just(LCApp.Companion.getAppContext())
                .subscribeOn(RxUtilKt.getAsyncTaskScheduler())
                .observeOn(RxUtilKt.getAsyncTaskScheduler())
                .map(RecipeHistoryMapper.INSTANCE)
                .observeOn(RxUtilKt.getMainThreadScheduler())
                .subscribe(new PagedListConsumer(owner, observer));

        // Only the Rx chain is handed to disposeOnClear; the LiveData observer is tied to the
        // owner's lifecycle instead.
        disposeOnClear(disposable);
    }


}
