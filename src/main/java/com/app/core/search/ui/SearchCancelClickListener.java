/*
 * Click handler that hides the search through the fragment's visibility model, then closes the
 * hosting activity.
 */
package com.app.core.search.ui;

import android.app.Activity;
import android.view.View;

import com.selrolix.dalsaren.ui.search.SearchFragment;

public final class SearchCancelClickListener implements View.OnClickListener
{
	public final SearchFragment this$0;

	public final void onClick(View it)
	{
		SearchFragment.getVisibilityModel(this.this$0)
				.setVisible(false);
		Activity activity = this.this$0.getActivity();
		// getActivity is null once the fragment is detached, and then only the visibility changes.
		if (activity != null)
		{
			activity.finish();
		}
	}

	public SearchCancelClickListener(SearchFragment fragment)
	{
		this.this$0 = fragment;
	}
}
