/*
 * Kotlin property reference for SearchState's request property, shared as one INSTANCE. get reads
 * the request from a given state, and the name, owner and JVM signature describe that property to
 * Kotlin reflection.
 */
package com.app.core.search.ui;

import com.selrolix.dalsaren.ui.search.SearchState;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public final class SearchRequestProperty extends PropertyReference1
{
	public static final KProperty1 INSTANCE = new SearchRequestProperty();

	public SearchRequestProperty()
	{
		super();
	}

	public Object get(Object obj)
	{
		return ((SearchState) obj).getRequest();
	}

	public String getName()
	{
		return "request";
	}

	public KDeclarationContainer getOwner()
	{
		return (KDeclarationContainer) Reflection.getOrCreateKotlinClass(SearchState.class);
	}

	public String getSignature()
	{
		// Must match the getter's JVM descriptor: no arguments, returning an MvRx Async.
		return "getRequest()Lcom/airbnb/mvrx/Async;";
	}
}
