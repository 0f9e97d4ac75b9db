/*
 * Starts a suggestion search for the captured query whenever it is given a suggestion state, but
 * skips the search while the state's earlier request is still loading. The Object-typed invoke
 * casts its argument to that state and returns Unit.
 */
package com.selrolix.dalsaren.ui.search.suggestion;

import com.airbnb.mvrx.Loading;
import com.selrolix.dalsaren.data.repository.SearchRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState;
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionViewModel;

public final class SuggestionLoader extends Lambda implements Function1 {
	public final void invoke(SearchSuggestionState it) {
		// Throws on a null state before any request is considered.
		Intrinsics.checkNotNullParameter(it, "it");
		// Only start a new suggestion request when none is in flight
		if (!(it.getRequest() instanceof Loading)) {
			// The repository result is mapped through a TransformCallback built with this loader
			// before execute receives it along with ResultHandler.INSTANCE.
			viewModel.execute(SearchRepository.Companion.getInstance().searchSuggestions(query)
					.map(new TransformCallback(this)), ResultHandler.INSTANCE);
		}
	}
	
	@Override
	public Object invoke(Object it) {
		invoke((SearchSuggestionState)it);
		return Unit.INSTANCE;
	}
	
	public SuggestionLoader(SearchSuggestionViewModel viewModel, String query) {
		// The 1 is the function's arity, matching its single state argument.
		super(1);
		this.viewModel = viewModel;
		this.query = query;
	}
	
	/**
	 * Fixed at construction, so each invocation searches the same text.
	 */
	public final String query;
	public final SearchSuggestionViewModel viewModel;
}
