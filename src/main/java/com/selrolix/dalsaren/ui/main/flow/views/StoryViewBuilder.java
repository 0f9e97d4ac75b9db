/*
 * Declares the chained setters StoryView_ implements for a story model, a visibility listener, a
 * click listener and a text value, each returning the builder for chaining.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.selrolix.dalsaren.ui.main.flow.FlowFeed;

public interface StoryViewBuilder {

    StoryViewBuilder setStoryModel(FlowFeed.StoryModel storyModel);

    StoryViewBuilder setOnVisibilityChangedListener(
            OnModelVisibilityChangedListener<StoryView_, StoryView.StoryViewHolder> listener);

    StoryViewBuilder setOnClickListener4(View.OnClickListener onClickListener);

    StoryViewBuilder setText5(CharSequence text);

}
