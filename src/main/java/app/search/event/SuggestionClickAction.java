/*
 * Click handler for one suggestion row: it first posts a SuggestionSelectedEvent carrying the
 * row's text to the shared EventDispatcher, then notifies the search listener of the fragment held
 * by the builder. The listener call takes no arguments, so the chosen text reaches other code only
 * through the posted event.
 */
package app.search.event;

import app.core.event.EventDispatcher;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment;
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SuggestionClickAction extends Lambda implements Function0 {
    public final SearchFeedBuilder builder;
    public final EpoxyController container;
    public final com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionModel model;

    public SuggestionClickAction(com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionModel searchSuggestionModel, SearchFeedBuilder searchFeedBuilder, EpoxyController modelGroup) {
        super(0);
        this.model = searchSuggestionModel;
        this.builder = searchFeedBuilder;
        this.container = modelGroup;
    }

    /**
     * Zero-argument entry the row calls on click; it returns Unit as Function0 requires.
     */
    public Object invoke() {
        onClick();
        return Unit.INSTANCE;
    }

    public final void onClick() {
        // The event carries only the text, not the type or input key of the row.
        EventDispatcher.get().post(new SuggestionSelectedEvent(this.model.getText()));
        com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment.getSearchListener(this.builder.fragment).onSuggestionSelected();
    }
}
