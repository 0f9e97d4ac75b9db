/*
 * Kotlin one-argument function called with a list of search models. Its only effect is clearing
 * the fragment's loading flag.
 */
package com.app.core.search.ui;

import com.selrolix.dalsaren.ui.search.SearchFragment;
import com.selrolix.dalsaren.ui.search.SearchModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchFeedsFunction extends Lambda implements Function1
{
	public final SearchFragment this$0;

	public Object invoke(Object o)
	{
		// The cast to a raw List is unchecked, so an argument that is not a list fails here with
		// ClassCastException.
		this.onFeeds((List) o);
		return Unit.INSTANCE;
	}

	public final void onFeeds(List<SearchModel> it)
	{
		SearchFragment.setLoading(this.this$0, false);
	}

	public SearchFeedsFunction(SearchFragment fragment)
	{
		super(1);
		this.this$0 = fragment;
	}
}
