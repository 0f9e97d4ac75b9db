/*
 * Turns a SearchState into list rows for the search-collect screen, as a two-argument Kotlin
 * function taking a model group and the state. With no feeds and a request in progress it adds one
 * loading row. With no feeds and no request it adds a single empty-result row. Otherwise it adds
 * one row per feed item and, if another page exists, a trailing loading row whose bind callback
 * (LoadingBoundListener) later clears the loading flag through StopLoadingRunnable.
 */
package app.recipe.category.click;

import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment;
import com.selrolix.dalsaren.ui.search.collect.SearchCollectModel;
import com.selrolix.dalsaren.ui.search.collect.SearchState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the list models for a search state: a loading row, an empty-result row,
 * or the results followed by a paging loader when more pages exist.
 */
public final class BitmapForwarder extends Lambda implements Function2 {
    /**
     * Read by LoadingBoundListener and StopLoadingRunnable to reach the fragment's recycler view
     * and view model.
     */
    public final SearchCollectFragment collectFragment;

    public BitmapForwarder(SearchCollectFragment searchCollectFragment) {
        super(2);
        this.collectFragment = searchCollectFragment;
    }

    @Override
    public Object invoke(Object modelGroup, Object searchState) {
        // The untyped arguments are cast before use, so an argument of the wrong type throws
        // ClassCastException.
        buildModels((Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww) modelGroup,
                (SearchState) searchState);
        return Unit.INSTANCE;
    }

    public final void buildModels(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww modelGroup, SearchState searchState) {
        if (searchState.getRequest().isLoading() && searchState.getFeeds().isEmpty()) {
            LoadingViewModel_ loadingViewModel_ = new LoadingViewModel_();
            // Feeds are empty in this branch, so the id is always "loading0".
            loadingViewModel_.id("loading" + searchState.getFeeds().size());
            loadingViewModel_.addTo(modelGroup);
        } else if (searchState.getFeeds().isEmpty()) {
            AssociatedRecipeUpdater associatedRecipeUpdater = new AssociatedRecipeUpdater();
            associatedRecipeUpdater.id("404 not found");
            associatedRecipeUpdater.addTo(modelGroup);
        } else {
            for (Iterator iterator = Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(searchState.getFeeds())
                    .iterator(); iterator.hasNext();) {
                SearchCollectModel searchCollectModel = (SearchCollectModel) iterator.next();
                SearchCollectEpoxyModel searchCollectEpoxyModel = new SearchCollectEpoxyModel();
                // Rows are keyed by recipe id, so two feed items with the same recipe id produce
                // rows with equal ids.
                searchCollectEpoxyModel.id(searchCollectModel.getRecipeId());
                searchCollectEpoxyModel.model(searchCollectModel);
                searchCollectEpoxyModel.addTo(modelGroup);
            }
            if (searchState.hasNextPage()) {
                LoadingViewModel_ loadingViewModel_2 = new LoadingViewModel_();
                // The id tracks the current feed count, for example "loading20" after 20 items, so
                // each new page gets a loader with a new id.
                loadingViewModel_2.id("loading" + searchState.getFeeds().size());
                loadingViewModel_2.onBind(new LoadingBoundListener<>(this, searchState));
                loadingViewModel_2.addTo(modelGroup);
            }
        }
    }
}
