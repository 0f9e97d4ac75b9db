/*
 * Declares chained setters for a story album item model, each returning the builder so the calls
 * can be chained together.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import android.view.View;

import com.selrolix.dalsaren.ui.story.model.Story;

public interface StoryAlbumItemViewBuilder {
    StoryAlbumItemViewBuilder setText4(CharSequence text);
    StoryAlbumItemViewBuilder setOnClickListener3(View.OnClickListener listener3);
    StoryAlbumItemViewBuilder setStory(Story story);
}
