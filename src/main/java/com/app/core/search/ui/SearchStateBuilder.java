/*
 * Epoxy build callback that turns a SearchState into one tag-group model per feed entry, but only
 * after the fragment approves building for that state. Each model takes its id from the entry's
 * texts. Its click and bind listeners hold the entry, this builder and the controller.
 */
package com.app.core.search.ui;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.search.SearchFragment;
import com.selrolix.dalsaren.ui.search.SearchModel;
import com.selrolix.dalsaren.ui.search.SearchState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SearchStateBuilder extends Lambda implements Function2
{
	public final SearchFragment this$0;

	public Object invoke(Object o, Object p1)
	{
		this.buildModels((EpoxyController) o, (SearchState) p1);
		return Unit.INSTANCE;
	}

	public final void buildModels(final EpoxyController $receiver, SearchState state)
	{
		// the fragment decides whether the tag models are built for this state
		if (!SearchFragment.shouldBuild(this.this$0, $receiver, state.getFeeds(), state.getRequest()))
		{
			return;
		}
		// Models are added in feed order, so the on-screen order follows the feed list.
		Iterator iterator = state.getFeeds().iterator();

		while (iterator.hasNext())
		{
			final SearchModel model = (SearchModel) iterator.next();
			SearchTagGroupModel it = new SearchTagGroupModel();
			// The id is the two texts joined, e.g. "ab" and "c" give "abc". Entries whose joined
			// texts match get the same id.
			it.id(model.getStartText() + model.getEndText());
			it.setModel(model);
			it.setClickListener(new SearchTextClickListener(model, this, $receiver));
			it.setOnBind(new SearchTagBindListener(model, this, $receiver));
			it.addTo($receiver);
		}

	}

	public SearchStateBuilder(SearchFragment fragment)
	{
		super(2);
		this.this$0 = fragment;
	}
}
