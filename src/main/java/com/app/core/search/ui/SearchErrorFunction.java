/*
 * Kotlin one-argument function called with a Throwable when a search load fails. Its only effect
 * is turning the fragment's loading flag off, so the error itself goes no further here.
 */
package com.app.core.search.ui;

import com.selrolix.dalsaren.ui.search.SearchFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchErrorFunction extends Lambda implements Function1
{
	public final SearchFragment this$0;

	public Object invoke(Object o)
	{
		this.onError((Throwable) o);
		return Unit.INSTANCE;
	}

	public final void onError(Throwable it)
	{
		SearchFragment.setLoading(this.this$0, false);
	}

	public SearchErrorFunction(SearchFragment fragment)
	{
		super(1);
		this.this$0 = fragment;
	}
}
