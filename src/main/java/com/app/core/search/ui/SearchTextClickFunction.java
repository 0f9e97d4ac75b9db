/*
 * Kotlin one-argument function, kept as one shared INSTANCE, that logs a recipe-detail event
 * carrying the given string through the app logger.
 */
package com.app.core.search.ui;

import com.app.core.analytics.AppLogger;
import com.app.core.search.ui.events.RecipeDetailEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchTextClickFunction extends Lambda implements Function1
{
	public static final SearchTextClickFunction INSTANCE = new SearchTextClickFunction();

	public Object invoke(Object o)
	{
		// Dispatches to the String overload. A non-String argument fails the cast.
		this.invoke((String) o);
		return Unit.INSTANCE;
	}

	public final void invoke(String it)
	{
		AppLogger.get()
				.log(new RecipeDetailEvent(it));
	}

	public SearchTextClickFunction()
	{
		super(1);
	}
}
