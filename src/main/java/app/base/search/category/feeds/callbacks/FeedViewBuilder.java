/*
 * Turns a search state into feed list items. invoke unpacks its two untyped arguments and calls
 * buildFeeds. buildFeeds does nothing unless SubCategoryFragment.shouldShowFeeds agrees; otherwise
 * it builds one SearchFeedItemModel for each SearchModel in the state's feeds and adds it to the
 * receiver. Each item ignores item clicks through the shared NoOpAction. A tag click navigates
 * from the fragment to the search result screen with the tag's text and records that text in
 * search history.
 */
package app.base.search.category.feeds.callbacks;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.recipe.SearchHistory;
import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment;
import com.selrolix.dalsaren.ui.search.SearchModel;
import com.selrolix.dalsaren.ui.search.SearchState;
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import java.util.Iterator;

import app.base.search.category.model.SearchFeedItemModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adds one feed item per search model once the request state allows the feeds to be shown.
 */
public final class FeedViewBuilder extends Lambda implements Function2 {
    /**
     * Used for the visibility check and captured by every item's tag callback for navigation and
     * view model access.
     */
    public final SubCategoryFragment categoryFragment;

    public final void buildFeeds(final Wwwwwwwwwwwwwww receiver, SearchState state) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // The decision rests only on shouldShowFeeds, given the fragment, the receiver, the feeds
        // and the request; when it returns false, the receiver gets no items.
        if (!SubCategoryFragment.shouldShowFeeds(categoryFragment, receiver, state.getFeeds(), state.getRequest())) {
            return;
        }

        Iterator iterator = state.getFeeds().iterator();

        while (iterator.hasNext()) {
            SearchModel searchLog = (SearchModel) iterator.next();
            SearchFeedItemModel itemModel = new SearchFeedItemModel();
            // The id is the start text followed directly by the end text: "pas" and "ta" give
            // "pasta", so two models whose texts join to the same string share an id.
            itemModel.id(searchLog.getStartText() + searchLog.getEndText());
            itemModel.searchModel(searchLog);
            itemModel.onItemClick(NoOpAction.INSTANCE);
            itemModel.onTagClick(new Function1<SearchModel.SearchTag, Unit>() {
                @Override
                public Unit invoke(SearchModel.SearchTag searchTag) {
                    // Navigation runs before the history write, so history is recorded only if
                    // navigate returns without throwing.
                    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.findNavController(categoryFragment).navigate(R.id.action_where_recipe_category_to_search_result, SearchResultFragment.Companion.createArguments(searchTag.getText(), "where_recipe_category"));
                    // The history entry pairs the tag text with the current wall-clock time in
                    // milliseconds.
                    SubCategoryFragment.getSearchViewModel(categoryFragment).addSearchHistory(new SearchHistory(searchTag.getText(), System.currentTimeMillis()));
                    return Unit.INSTANCE;
                }

            });
            // Added only after the id, model and both click callbacks are set.
            itemModel.addTo(receiver);
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Unchecked casts: arguments of other types throw ClassCastException before any item is
        // built.
        buildFeeds((Wwwwwwwwwwwwwww) o, (SearchState) o1);
        return Unit.INSTANCE;
    }

    public FeedViewBuilder(SubCategoryFragment fragment) {
        // Declares an arity of 2, matching invoke's two arguments.
        super(2);
        this.categoryFragment = fragment;
    }
}
