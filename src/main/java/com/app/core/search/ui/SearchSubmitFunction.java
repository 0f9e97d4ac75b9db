/*
 * Two-string Kotlin function run when a search is submitted. It records the first string in the
 * search history with the current time, then shows a result fragment built for that same text.
 */
package com.app.core.search.ui;

import com.selrolix.dalsaren.model.recipe.SearchHistory;
import com.selrolix.dalsaren.ui.search.SearchFragment;
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SearchSubmitFunction extends Lambda implements Function2
{
	public final SearchFragment this$0;

	public Object invoke(Object o, Object p1)
	{
		this.submit((String) o, (String) p1);
		return Unit.INSTANCE;
	}

	/**
	 * cur is the submitted text. It becomes both the history entry and the argument given to the
	 * result fragment.
	 */
	public final void submit(String cur, String ignored)
	{
		// The history entry is written before the result page is opened, so the search is recorded
		// first.
		SearchFragment.getHistoryModel(this.this$0)
				.addHistory(new SearchHistory(cur, System.currentTimeMillis()));
		// open the result page for the submitted text
		Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.this$0)
				.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(2131297200,
						SearchResultFragment.Companion.newInstance(SearchResultFragment.Companion, cur, null, 2, null));
	}

	public SearchSubmitFunction(SearchFragment fragment)
	{
		super(2);
		this.this$0 = fragment;
	}
}
