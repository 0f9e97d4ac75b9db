/*
 * Runs a search for a clicked tag's text. The search goes through the search view model of the
 * fragment held by the holder, with true as the second argument.
 */
package app.ui.search.list.actions;

import app.arch.list.ListController;

import com.selrolix.dalsaren.ui.search.SearchFragment;
import com.selrolix.dalsaren.ui.search.SearchModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchTagClick extends Lambda implements Function1 {
    public final SearchModel $model;
    public final SearchFragmentHolder this$0;
    public final ListController $controller;

    public SearchTagClick(SearchModel searchModel, SearchFragmentHolder searchFragmentHolder, ListController listController) {
        super(1);
        this.$model = searchModel;
        this.this$0 = searchFragmentHolder;
        this.$controller = listController;
    }

    public final void invoke(SearchModel.SearchTag searchTag) {
        SearchFragment.getSearchViewModel(this.this$0.this$0).search(searchTag.getText(), true);
    }

    @Override
    public Object invoke(Object obj) {
        // Casting makes any non-SearchTag argument throw ClassCastException. Unit is returned
        // because the search has no result to hand back.
        invoke((SearchModel.SearchTag) obj);
        return Unit.INSTANCE;
    }
}
