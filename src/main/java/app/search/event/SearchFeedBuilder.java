/*
 * Fills an Epoxy controller with suggestion rows from the current SearchSuggestionState. The
 * fragment's handleRequestState sees the feeds and the request first, and rows are added only when
 * it returns true. Each feed entry then becomes one row, added in feed order, with a click action
 * that links the entry back to this builder and its fragment.
 */
package app.search.event;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment;
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionModel;
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchFeedBuilder extends Lambda implements Function2 {
    public final com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment fragment;

    public SearchFeedBuilder(com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment searchSuggestionFragment) {
        super(2);
        this.fragment = searchSuggestionFragment;
    }

    public Object invoke(Object obj, Object obj2) {
        buildFeed((EpoxyController) obj, (com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState) obj2);
        return Unit.INSTANCE;
    }

    public final void buildFeed(EpoxyController modelGroup, SearchSuggestionState searchSuggestionState) {
        // Epoxy passes the controller as the receiver; a null controller or state throws before
        // any row is built.
        Intrinsics.checkParameterIsNotNull(modelGroup, "$receiver");
        Intrinsics.checkParameterIsNotNull(searchSuggestionState, "state");
        // The fragment decides from the request state whether the suggestion rows are built.
        if (com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment.handleRequestState(this.fragment, modelGroup, searchSuggestionState.getFeeds(), searchSuggestionState.getRequest())) {
            for (SearchSuggestionModel searchSuggestionModel : searchSuggestionState.getFeeds()) {
                SearchSuggestionEpoxyModel searchSuggestionEpoxyModel = new SearchSuggestionEpoxyModel();
                // The row id is built from type, text and input key, so entries equal in all three
                // get the same id.
                searchSuggestionEpoxyModel.id(searchSuggestionModel.getType() + searchSuggestionModel.getText() + searchSuggestionModel.getInputKey());
                searchSuggestionEpoxyModel.model(searchSuggestionModel);
                // The action keeps the entry, this builder (whose fragment supplies the search
                // listener) and the controller.
                searchSuggestionEpoxyModel.clickListener(new SuggestionClickAction(searchSuggestionModel, this, modelGroup));
                searchSuggestionEpoxyModel.addTo(modelGroup);
            }
        }
    }
}
